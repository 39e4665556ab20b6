/*
 * Renders the sheet that confirms removing an identifier. IdentifierDeleteSheetContent stacks a
 * title, the message from GenerateBodyMessage and a remove button. GenerateBodyMessage picks one
 * of two strings by isCloaked and fills it with a lowercase word for the type. The button reports
 * the type through onDelete, then calls closeSheet.
 */
package app.android.cloaked.features.identity.detail.identifiers.options.delete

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors.Alert
import app.android.cloaked.features.design.themes.Colors.Primary
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.sheetContentPadding

@Composable
fun GenerateBodyMessage(
  `data`: IdentifierDeleteData
) {
  // The when lists every type with no else branch, so adding a CloakIdentifierType value stops
  // compilation here until it gets a word; PHONE, for example, yields "phone".
  val target = when (data.type) {
    CloakIdentifierType.EMAIL -> "email"
    CloakIdentifierType.PHONE -> "phone"
    CloakIdentifierType.PASSWORD -> "password"
    CloakIdentifierType.USERNAME -> "username"
    CloakIdentifierType.CARD -> "card"
    CloakIdentifierType.OTHER -> "other"
    CloakIdentifierType.WEBSITE -> "website"
  }
  // isCloaked only chooses the resource, and both receive target as the format argument: an EMAIL
  // with isCloaked false uses the regular-identifier string filled with "email".
  val body = if (data.isCloaked) {
    stringResource(id = R.string.you_will_not_be_able_to_undo_this_removal_bank_card_identifier_alias_bank_card_contact_alias_bank_details_identifier_lowercase_bank_details_cloaked_identifier_lowercase, target)
  } else {
    stringResource(id = R.string.you_will_not_be_able_to_undo_this_removal_bank_card_identifier_alias_bank_card_contact_alias_bank_details_identifier_lowercase_bank_details_regular_identifier_lowercase, target)
  }
  Text(text = body, modifier = Modifier.fillMaxWidth(), color = Primary.getPrimary(), style = TextStyles.subtitle1, textAlign = TextAlign.Left)
}

@Composable
 fun IdentifierDeleteSheetContent(
 data : IdentifierDeleteData,
 closeSheet : () -> Unit,
 onDelete : (CloakIdentifierType) -> Unit
) {
  // The fixed side and top padding sit outside sheetContentPadding; no bottom padding is set here,
  // and the trailing 32dp spacer gives the bottom gap.
  Column(
      modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp).sheetContentPadding(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    Text(
        text = stringResource(R.string.delete_identifier_title),
        color = Primary.getPrimary(),
        style = TextStyles.labelSmall
    )
    Spacer(modifier = Modifier.height(28.dp))
    GenerateBodyMessage(data)
    Spacer(modifier = Modifier.height(24.dp))
    PrimaryStyleButton(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth(),
        text = stringResource(R.string.remove_modifier),
        colors = buttonColors(containerColor = Alert.getAlert(), contentColor = Primary.primaryOnColor),
        onClick = {
      onDelete(data.type)
      closeSheet()
    })
    Spacer(modifier = Modifier.height(32.dp))
  }
}

@Preview
@Composable
 private fun PreviewCloakDeleteSheetContent() {
  InLightAndDarkTheme {
    // Uses a non-cloaked email so the regular-identifier message shows, with empty callbacks.
    IdentifierDeleteSheetContent(data = IdentifierDeleteData("sample@mail.example", CloakIdentifierType.EMAIL, false) , closeSheet = { } , onDelete = {})
  }
}
