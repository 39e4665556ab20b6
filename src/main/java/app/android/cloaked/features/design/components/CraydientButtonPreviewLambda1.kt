/*
 * Preview wrapper that renders ComposableSingletonsButtonsKt9 once inside cloakedTheme, not in
 * both light and dark themes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.cloakedTheme

internal class CraydientButtonPreviewLambda1 {
  @Composable
  operator fun invoke() {
    cloakedTheme(content = { ComposableSingletonsButtonsKt9() })
  }
}
