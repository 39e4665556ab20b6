/*
 * Renders an informational sheet for a text (phone) activity, showing a title, the secure-app
 * explanation, both formatted phone numbers and one primary button. The button's caption and
 * action both depend on data.hasVerifiedPersonalData. When it is true, the click hands data to
 * goToExternalAppInfoClicked. Otherwise the click builds a text verification flow and passes it to
 * onAddNewClicked. The sheet keeps no state of its own, and every branch reads the same data.
 */
package app.android.cloaked.features.activity.init.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.features.activity.init.external.ActivityInfoContactSecureAppAndMessage
import app.android.cloaked.features.activity.init.external.SecureContactInformation
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType

@Composable
fun InitTextInformationalSheet(
    data: InitActivityInformationalSheetData,
    goToExternalAppInfoClicked: (InitActivityInformationalSheetData) -> Unit,
    onAddNewClicked: (VerificationFlowData) -> Unit,
    openVerifiedInfoSheet: (InitActivityInformationalSheetData) -> Unit,
) {
    // RoundedCornerShape with an Int is a percentage of the shorter side, so the corner radius
    // scales with the sheet's size rather than staying a fixed dp value.
    Surface(
        shape = RoundedCornerShape(10),
        color = Colors.Surface.surface48(),
    ) {
        // navigationBarsPadding comes after the 16.dp padding, so the navigation bar inset is
        // added inside it and the button stays clear of the bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .navigationBarsPadding(),
        ) {
            Text(
                text = stringResource(R.string.init_activity_sheet_dm_instructions_title),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.labelSmall,
            )

            Spacer(Modifier.height(24.dp))

            ActivityInfoContactSecureAppAndMessage(InitActivityInformationalSheetType.Text)

            Spacer(Modifier.height(16.dp))

            // Both numbers go through formatPhoneNumber before display. The openVerifiedInfoList
            // callback forwards the whole data object to openVerifiedInfoSheet, not just the
            // numbers.
            SecureContactInformation(
                sheetType = InitActivityInformationalSheetType.Text,
                contactType = ContactType.PHONE,
                contactCloakedInformation = data.cloakedContactData.formatPhoneNumber(),
                ourCloakedInformation = data.ourCloakedInfo.formatPhoneNumber(),
                isVerified = data.hasVerifiedPersonalData,
                openVerifiedInfoList = {
                    openVerifiedInfoSheet(data)
                },
            )

            Spacer(Modifier.height(16.dp))

            // The caption here and the click handler below branch on the same flag. Change them
            // together, or the label will name a different action from the one performed.
            val buttonText =
                if (data.hasVerifiedPersonalData) {
                    stringResource(R.string.init_activity_sheet_button_caption_dm)
                } else {
                    stringResource(R.string.init_activity_sheet_dm_instructions_get_secure_cloaked_phone_button)
                }

            PrimaryStyleButton(buttonText, {
                if (data.hasVerifiedPersonalData) {
                    goToExternalAppInfoClicked(data)
                } else {
                    // Unverified users start a Text verification at the INPUT step. The contact
                    // data and colorPairs are passed alongside data itself.
                    onAddNewClicked(
                        ActivityInitVerificationFlowData(
                            data.cloakedContactData,
                            data.colorPairs,
                            data,
                            VerificationProcessFlowType.INPUT,
                            VerificationType.Text,
                        ),
                    )
                }
            }, modifier = Modifier.fillMaxWidth())
        }
    }
}

@Preview
@Composable
private fun InitTextInformationalSheetPreview() {
    cloakedTheme {
    }
}
