/*
 * Wraps a composable slot in a full-width Column that centers its children vertically and aligns
 * them to the start, so the result can be passed anywhere a plain composable lambda is expected.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class BaseInputFieldInnerContent(
  val content: @Composable () -> Unit,
): @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // fraction = 1f takes the whole width the parent allows.
    Column(
      modifier = Modifier.fillMaxWidth(fraction = 1f),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.Start,
    ) {
      content()
    }
  }
}
