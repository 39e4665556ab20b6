/*
 * Builds the bottom sheet shown before a call is started: a title, a secure-app notice, the
 * contact's and the user's phone numbers, and one action button. All the content comes from a
 * single InitActivityInformationalSheetData, and the sheet keeps no state of its own. Whether the
 * user already has verified personal data decides three things: the verified marker, the button
 * label and where the button leads. Every user action is handed back to the caller through a
 * lambda, so the caller owns all navigation.
 */
package app.android.cloaked.features.activity.init.call

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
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
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType

/**
 * Each of the three callbacks receives either the same data object it was given or a verification
 * flow built from it. Which one fires depends only on hasVerifiedPersonalData and which element
 * was tapped.
 */
@Composable
fun InitCallInformationalSheet(
    data: InitActivityInformationalSheetData,
    goToExternalAppInfoClicked: (InitActivityInformationalSheetData) -> Unit,
    onAddNewClicked: (VerificationFlowData) -> Unit,
    openVerifiedInfoSheet: (InitActivityInformationalSheetData) -> Unit
) {
    Surface(
        shape = RoundedCornerShape(10),
        color = Colors.Surface.color(),
    ) {
        // The 16dp padding applies first, then the navigation bar inset, so the button stays above
        // the system navigation bar.
        Column(modifier = Modifier
            .fillMaxWidth(1F)
            .padding(16.dp)
            .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.activity_init_call_informational_title),
                modifier = Modifier.fillMaxWidth(1f),
                color = Colors.Primary.color(),
                style = TextStyles.title
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The notice is fixed to the Call type, matching the sheetType passed to
            // SecureContactInformation below.
            ActivityInfoContactSecureAppAndMessage(type = InitActivityInformationalSheetType.Call)

            Spacer(modifier = Modifier.height(16.dp))

            // Both numbers go through formatPhoneNumber before display. Tapping the verified info
            // list passes the unchanged sheet data to openVerifiedInfoSheet.
            SecureContactInformation(
                sheetType = InitActivityInformationalSheetType.Call,
                contactType = ContactType.PHONE,
                contactCloakedInformation = formatPhoneNumber(data.cloakedContactData),
                ourCloakedInformation = formatPhoneNumber(data.ourCloakedInfo),
                isVerified = data.hasVerifiedPersonalData,
                openVerifiedInfoList = {
                    openVerifiedInfoSheet.invoke(data)
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The label and the onClick branch test the same flag, so the label always matches the
            // action. When the flag is true the user continues on; when it is false the user is
            // sent to verify a phone.
            val buttonText =
                if (data.hasVerifiedPersonalData) stringResource(R.string.activity_verified_ever_continue) else stringResource(
                    R.string.activity_init_add_phone_verify_buttonText
                )

            PrimaryStyleButton(
                text = buttonText,
                onClick = {
                    if (data.hasVerifiedPersonalData) {
                        goToExternalAppInfoClicked.invoke(data)
                    } else {
                        // Without verified data, this starts a verification flow at the INPUT step
                        // for the Call type. It copies the contact data and color pairs from the
                        // sheet data and also carries the whole sheet data as initActivityData.
                        onAddNewClicked.invoke(
                            ActivityInitVerificationFlowData(
                                cloakedContactData = data.cloakedContactData,
                                colorPairs = data.colorPairs,
                                initActivityData = data,
                                flow = VerificationProcessFlowType.INPUT,
                                type = VerificationType.Call
                            )
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(1f),
            )

        }
    }
}

@Preview
@Composable
private fun InitCallInformationalSheetPreview() {
    AppTheme {
    }
}
