/*
 * Renders captured text as button row content by passing it and a primary color to
 * PrimaryStyleButtonContent.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

// Button content: the text, drawn in the primary color.
internal class AllActionItemsButtonLambda1(
  private val text: String,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    val textColor = Colors.Primary.getPrimary()
    // Icon and padding arguments are left out, so their declared defaults apply.
    scope.PrimaryStyleButtonContent(
      text = text,
      color = textColor,
    )
  }
}
