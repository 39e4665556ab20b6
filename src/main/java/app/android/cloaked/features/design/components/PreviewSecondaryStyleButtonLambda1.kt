/*
 * Preview entry that renders ComposableSingletonsButtonsKt7 inside InLightAndDarkTheme so it
 * appears in both light and dark themes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

internal class PreviewSecondaryStyleButtonLambda1 {
  @Composable
  operator fun invoke() {
    InLightAndDarkTheme(content = { ComposableSingletonsButtonsKt7() })
  }
}
