/*
 * Composable lambda that draws one full-width row, centred horizontally and padded 16dp sideways
 * and 12dp vertically, holding the launch-soon caption followed by a fact-check icon.
 */
package app.android.cloaked.features.wallet.waitlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FactCheck
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.TextStyles

internal val cloakedPayWaitlistLambda1: @Suppress("ktlint:standard:function-naming") @Composable () -> Unit = {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(id = R.string.launch_soon_message),
            style = TextStyles.captionLarge,
        )
        // A fixed 8dp gap keeps the icon from touching the end of the caption.
        Spacer(modifier = Modifier.width(8.dp))
        // A null contentDescription hides the icon from accessibility services, so the caption
        // alone carries the meaning.
        Icon(
            imageVector = Icons.AutoMirrored.Outlined.FactCheck,
            contentDescription = null,
        )
    }
}
