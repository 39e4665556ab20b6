/*
 * Lays out the content of the reroll-phone-number sheet as a padded column with three parts: a
 * title, a description that names the site, and a full-width OK button, with 24dp gaps between
 * them. The caller supplies the site name and both callbacks. A private preview renders the sheet
 * with a sample site in light and dark themes.
 */
package app.android.cloaked.features.identity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.sheetContentPadding

/**
 * The OK button re-rolls the number through yesClick, then closes the sheet.
 */
@Composable
fun RerollPhoneNumberSheet(
  websiteTitle: String,
  yesClick: () -> Unit,
  onClose: () -> Unit,
) {
  // Fixed 16dp horizontal and 14dp vertical padding is applied first, and sheetContentPadding is
  // applied after it.
  Column(
    modifier = Modifier
      .padding(horizontal = 16.dp, vertical = 14.dp)
      .sheetContentPadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = stringResource(R.string.reroll_phone_number_sheet_title),
      modifier = Modifier.fillMaxWidth(),
      color = Colors.Primary.getPrimary(),
      style = TextStyles.labelSmall
    )
    Spacer(modifier = Modifier.height(24.dp))
    // websiteTitle is passed as the string's format argument, so the preview's "discord.com"
    // appears inside the description text.
    Text(
      text = stringResource(R.string.reroll_phone_number_sheet_description, websiteTitle),
      modifier = Modifier.fillMaxWidth(),
      color = Colors.Primary.getPrimary(),
      style = TextStyles.subtitle1
    )
    Spacer(modifier = Modifier.height(24.dp))
    // The click lambda runs yesClick before onClose, so the action's callback fires while the
    // sheet is still open. The button uses the primary color for its container and
    // getPrimary(true) for its content.
    PrimaryStyleButton(
      text = stringResource(id = R.string.button_ok),
      onClick = {
        yesClick()
        onClose()
      },
      modifier = Modifier.fillMaxWidth(),
      colors = buttonColors(
        containerColor = Colors.Primary.getPrimary(),
        contentColor = Colors.Primary.getPrimary(true)
      )
    )
  }
}

@Preview
@Composable
private fun RerollPhoneNumberSheetPreview() {
  // Renders the sheet with empty callbacks, so tapping OK in the preview does nothing.
  InLightAndDarkTheme {
    RerollPhoneNumberSheet(
      websiteTitle = "discord.com",
      onClose = {},
      yesClick = {}
    )
  }
}
