/*
 * Holds a composable trailing label that shows the word save with 8 dp of padding, colored by
 * Colors.Primary.getPrimary() and styled with TextStyles.hint.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

internal object ComposableSingletonsBasicInputFieldKt2 {
  public var lambda2: @Composable () -> Unit = {
    Text("save", Modifier.padding(8.dp), color = Colors.Primary.getPrimary(), style = TextStyles.hint)
  }
}
