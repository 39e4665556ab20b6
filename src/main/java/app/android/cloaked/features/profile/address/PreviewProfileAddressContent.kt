/*
 * Preview that renders ProfileAddressContent with one FakeProfileAddressViewModel serving as both
 * its actions and its states, plus a save callback that does nothing.
 */
package app.android.cloaked.features.profile.address

import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PreviewProfileAddressContent() {
    val viewModel = FakeProfileAddressViewModel()
    InLightAndDarkTheme {
        ProfileAddressContent(
            viewModel,
            viewModel,
            { }
        )
    }
}
