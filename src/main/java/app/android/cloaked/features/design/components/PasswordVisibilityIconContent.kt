/*
 * Draws the password-visibility icon, tinted by passwordVisible. When visible it uses the alert
 * color, otherwise the disabled primary color dimmed to 54% opacity.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.vector.ImageVector
import app.android.cloaked.features.design.themes.Colors

internal class PasswordVisibilityIconContent(
  val icon: ImageVector,
  val contentDescription: String,
  val passwordVisible: Boolean,
): @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // copy(alpha = 0.54f) keeps the disabled color's hue and changes only its opacity.
    val tint = if (passwordVisible) Colors.Alert.getAlert() else Colors.Primary.primaryDisabled.copy(alpha = 0.54f)

    // Reading rememberUpdatedState(...).value right away yields the tint computed in this same
    // composition.
    Icon(
      imageVector = icon,
      contentDescription = contentDescription,
      tint = rememberUpdatedState(tint).value,
    )
  }
}
