/*
 * Holds every argument for one PrimaryStyleButtonContent call, including the RowScope receiver,
 * and replays them when invoked, so the row content can be emitted later from another composable.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

internal class PrimaryStyleButtonContentLambda3(
  private val scope: RowScope,
  private val text: String,
  private val leadingIcon: ImageVector?,
  private val leadingIconPadding: Dp,
  private val trailingIcon: ImageVector?,
  private val trailingIconPadding: Dp,
  private val textColor: Color,
) {
  @Composable
  operator fun invoke() {
    // Nullable icons are forwarded unchanged; this class does no null checks or padding adjustment
    // of its own.
    scope.PrimaryStyleButtonContent(
      trailingIcon = trailingIcon,
      text = text,
      leadingIconPadding = leadingIconPadding,
      leadingIcon = leadingIcon,
      color = textColor,
      trailingIconPadding = trailingIconPadding,
    )
  }
}
