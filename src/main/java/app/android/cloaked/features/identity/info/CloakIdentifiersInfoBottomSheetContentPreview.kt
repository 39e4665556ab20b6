/*
 * Preview of the bottom sheet content that feeds one FakeCloakIdentifiersInfoViewModel in as both
 * the state source and the action handler, wrapped in InLightAndDarkTheme.
 */
package app.android.cloaked.features.identity.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable()
@Preview
internal fun CloakIdentifiersInfoBottomSheetContentPreview() {
  val fakeViewModel = FakeCloakIdentifiersInfoViewModel()
  InLightAndDarkTheme {
    CloakIdentifiersInfoBottomSheetContent(
      states = fakeViewModel,
      actions = fakeViewModel
    )
  }
}
