/*
 * Holds two composable lambdas that draw fixed pieces of the sharing UI: a row of circle
 * checkboxes spaced 10 dp apart, and a full-width column of three LinkField rows. All inputs are
 * literals, and every handler is an empty lambda, so toggling, clicking or copying has no effect.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.components.CircleCheckbox

// Sample content: a checked and an unchecked toggle side by side
val toggleComponentsContent: @Composable () -> Unit = {
        Row(
          horizontalArrangement = Arrangement.spacedBy(10.dp),
          verticalAlignment = Alignment.Top
        )
        {
          // The checked flag is a constant and the handler discards changes, so this box stays
          // checked.
          CircleCheckbox(checked = true, onCheckedChange = {})
          // Unchecked counterpart, which also never changes state.
          CircleCheckbox(checked = false, onCheckedChange = {})
        }
    }
// Sample content: the shared link, its password and its expiry
val linkFieldsContent: @Composable () -> Unit = {
        Column(
          modifier = Modifier.fillMaxWidth(1f),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        )
        {
          LinkField(icon = linkIcon(), title = "Link", value = "share.sample.example/fsdf8hfs9524", onCopyLink = {}, onClick = {}, isCopyable = true)
          LinkField(icon = linkIcon(), title = "Link Password", value = "!@#$%^)&FhfD149", onCopyLink = {}, onClick = {}, isCopyable = true)
          // Unlike the two rows above, this one uses expiryIcon and passes isCopyable = false.
          LinkField(icon = expiryIcon(), title = "Link expires in...", value = "1 hour", onCopyLink = {}, onClick = {}, isCopyable = false)
        }

    }
