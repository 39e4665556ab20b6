/*
 * Draws a cancel-style button row: a 12 dp cross icon, then the button text upper-cased, with both
 * colored by Colors.Primary.getPrimary().
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import java.util.Locale

// Button content: a cross icon followed by the upper-cased text.
internal class CrossTextButtonLambda1(
  private val text: String,
) {
  @Composable
  operator fun invoke(buttonScope: RowScope) {
    // The content description comes from a string resource so accessibility services can announce
    // the icon.
    Icon(
      painter = painterResource(id = R.drawable.cross),
      contentDescription = stringResource(R.string.cd_cancel_icon),
      modifier = Modifier.size(size = 12.dp),
      tint = Colors.Primary.getPrimary()
    )
    // The 6 dp start padding separates the text from the icon.
    val modifier = Modifier.padding(start = 6.dp)
    // Locale.ROOT keeps casing independent of the device locale; under a Turkish locale "exit"
    // would otherwise become "EXİT" with a dotted capital I.
    val upperCase = text.uppercase(locale = Locale.ROOT)
    val textColor = Colors.Primary.getPrimary()
    Text(
      text = upperCase,
      modifier = modifier,
      color = textColor,
      style = TextStyles.hintMedium
    )
  }
}
