/*
 * Composable wrapper that passes its captured text, click handler and modifier to CrossTextButton,
 * with the text going to buttonText.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CrossTextButtonLambda2(
  private val text: String,
  private val onClick: () -> Unit,
  private val modifier: Modifier,
) {
  @Composable
  operator fun invoke() {
    CrossTextButton(buttonText = text, onClick = onClick, modifier = modifier)
  }
}
