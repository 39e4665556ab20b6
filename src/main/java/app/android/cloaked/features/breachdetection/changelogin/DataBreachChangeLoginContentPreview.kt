/*
 * Previews the change-login content inside the app theme, using a sample website string and a
 * placeholder thumbnail.
 */
package app.android.cloaked.features.breachdetection.changelogin

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

@Preview
@Composable
private fun DataBreachChangeLoginContentPreview() {
    CloakedTheme {
        // The empty lambda makes the button do nothing in the preview.
        DataBreachChangeLoginContent(
            "amazon.com",
            IdentityThumbnailUiModel.placeholder,
            {})
    }
}
