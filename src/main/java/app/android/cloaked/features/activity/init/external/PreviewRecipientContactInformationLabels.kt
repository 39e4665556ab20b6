/*
 * Design-time preview of the recipient section for a Text sheet with a PHONE contact, so it shows
 * the phone heading and the sample digits passed through formatPhoneNumber.
 */
package app.android.cloaked.features.activity.init.external

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
@Preview
fun PreviewRecipientContactInformationLabels() {
    InLightAndDarkTheme {
        RecipientContactInformationLabels(
            InitActivityInformationalSheetType.Text,
            ContactType.PHONE,
            "5555550123"
        )
    }
}
