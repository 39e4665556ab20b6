/*
 * Composable wrapper that forwards its captured values to RoundedBorderButton, with the text going
 * to placeholder.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class RoundedBorderButtonLambda2(
  private val modifier: Modifier,
  private val text: String,
  private val cornerRadius: Float,
  private val onClick: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    // cornerRadius is stored as a plain Float and turned into Dp here, so 8f becomes 8.dp.
    RoundedBorderButton(modifier = modifier, placeholder = text, cornerRadius = cornerRadius.dp, onClick = onClick)
  }
}
