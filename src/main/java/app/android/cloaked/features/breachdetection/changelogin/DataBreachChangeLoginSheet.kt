/*
 * Renders the change-login bottom sheet. The stateful sheet reads the identity's website and
 * thumbnail from a Hilt view model and passes them, along with the click callback, to a stateless
 * content layout. That layout stacks a drag handle, a 40dp thumbnail, a header, a description and
 * a full-width button. Both the description and the button text are formatted with the website
 * shown without its scheme. Because the content composable holds no state of its own, previews can
 * drive it directly.
 */
package app.android.cloaked.features.breachdetection.changelogin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun DataBreachChangeLoginSheet() {
    val viewModel: DataBreachChangeLoginViewModel = hiltViewModel()
    // The website starts as an empty string until the view model's flow emits, so the texts can
    // briefly render with an empty website.
    val identityWebsite by viewModel.identityWebsite.collectStateDestinationStarted()
    val thumbnail by viewModel.thumbnail.collectStateDestinationStarted()

    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        DataBreachChangeLoginContent(
            // Show the website without its scheme
            identityWebsite = identityWebsite.replace(Regex("http://|https://"), ""),
            thumbnail = thumbnail,
            onChangeLoginClicked = viewModel::onChangeLoginClicked
        )
    }
}

@Composable
fun DataBreachChangeLoginContent(
    identityWebsite: String,
    thumbnail: IdentityThumbnailUiModel,
    onChangeLoginClicked: () -> Unit
) {
    // The horizontal padding is applied before the navigation bar inset, which keeps the content
    // clear of the system navigation bar.
    Column(
        modifier = Modifier.padding(horizontal = 24.dp).navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSheetDragHandle()
        Spacer(modifier = Modifier.height(12.dp))
        IdentityThumbnail(
            thumbnail = thumbnail,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(stringResource(R.string.breach_change_login_header), style = TextStyles.labelSmall)
        Spacer(modifier = Modifier.height(8.dp))
        // The description and the button label both take the website as a format argument.
        Text(stringResource(R.string.breach_change_login_description, identityWebsite), style = TextStyles.subtitle1)
        Spacer(modifier = Modifier.height(24.dp))
        PrimaryStyleButton(
            text = stringResource(R.string.breach_change_login_button_text, identityWebsite),
            onClick = onChangeLoginClicked,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
