/*
 * Preview entry that renders ComposableSingletonsButtonsKt8 inside InLightAndDarkTheme, showing it
 * in both light and dark themes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

internal class PreviewButtonWithLoadingIndicatorLambda1 {
  @Composable
  operator fun invoke() {
    InLightAndDarkTheme(content = { ComposableSingletonsButtonsKt8() })
  }
}
