/*
 * Holds a reusable composable that draws the automirrored Send icon at 16 dp, which lambda3 in
 * ComposableSingletonsBasicInputFieldKt3 passes as a trailing icon.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsBasicInputFieldKt1 {
  /**
   * This is a public var, so reassigning it changes the icon that lambda3 shows the next time it
   * composes.
   */
  public var lambda1: @Composable () -> Unit = {
    val contentModifier = Modifier.size(16.dp)
    Icon(Icons.AutoMirrored.Filled.Send, "Send", contentModifier)
  }
}
