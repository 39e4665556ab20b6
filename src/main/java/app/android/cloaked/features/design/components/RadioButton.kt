/*
 * Wraps the Material 3 radio button in app theme colours, turning the disabled flag into Compose's
 * enabled parameter and giving both disabled states the same accent colour.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.android.cloaked.features.design.themes.Colors

@Composable
fun StyledRadioButton(
  modifier: Modifier = Modifier,
  selected: Boolean,
  disabled: Boolean = false,
  onClick: () -> Unit
) {
  // Inverted because the Material radio button takes enabled rather than disabled.
  val enabled = !disabled

  RadioButton(
    selected = selected,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    colors =
    RadioButtonDefaults.colors(
      selectedColor = Colors.Primary.getPrimary(),
      unselectedColor = Colors.Primary.getPrimaryOnDark(),
      disabledSelectedColor = Colors.Primary.getPrimaryAccent(),
      disabledUnselectedColor = Colors.Primary.getPrimaryAccent(),
    )
  )
}
