/*
 * Holds a composable that draws the automirrored Send icon at 16 dp, which lambda5 passes as the
 * floating label field's trailing icon.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsBasicInputFieldKt4 {
  /**
   * Its content matches lambda1 and lambda6, but it is a separate var, so changing one leaves the
   * others as they are.
   */
  public var lambda4: @Composable () -> Unit = {
    val contentModifier = Modifier.size(16.dp)
    Icon(Icons.AutoMirrored.Filled.Send, "Send", contentModifier)
  }
}
