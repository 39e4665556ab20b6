/*
 * Preview entry that shows previewPrimaryStyleButtonContent from `ComposableSingletons$ButtonsKt`
 * inside InLightAndDarkTheme, in both light and dark themes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

internal class PreviewPrimaryStyleButtonLambda1 {
  @Composable
  operator fun invoke() {
    InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.previewPrimaryStyleButtonContent)
  }
}
