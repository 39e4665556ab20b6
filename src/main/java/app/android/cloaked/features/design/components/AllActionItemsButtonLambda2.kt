/*
 * Composable wrapper that forwards its captured modifier, text and click handler to
 * AllActionItemsButton.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AllActionItemsButtonLambda2(
  private val modifier: Modifier,
  private val text: String,
  private val onClick: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    // The text is passed as the placeholder argument.
    AllActionItemsButton(
      placeholder = text,
      modifier = modifier,
      onClick = onClick,
    )
  }
}
