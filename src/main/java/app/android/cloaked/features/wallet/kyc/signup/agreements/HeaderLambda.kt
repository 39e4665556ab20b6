/*
 * Builds the header of a lazy list as a LazyItemScope extension, so it can only be invoked inside
 * a lazy list's item scope. An icon, a title and a description are stacked top to bottom with 24dp
 * gaps, and a divider separates them from the rows below.
 */
package app.android.cloaked.features.wallet.kyc.signup.agreements

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.TextStyles

// Header item of the agreements list: icon, title and description.
val HeaderComposable: @Composable LazyItemScope.() -> Unit = {
    Column {
        Spacer(modifier = Modifier.height(24.dp))
        // The icon is decorative, so it has no content description, and it is centred with align,
        // which works only inside the column's scope.
        Icon(
            imageVector = Icons.Outlined.Description,
            contentDescription = null,
            modifier = Modifier.size(48.dp).align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The title and description share 24dp side padding so their edges line up, while the icon
        // is centred.
        Text(
            text = stringResource(2131953335),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = TextStyles.title
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(2131953334),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = TextStyles.body
        )
        // With no padding, the divider spans the column's full width.
        Divider(Modifier)
    }
}
