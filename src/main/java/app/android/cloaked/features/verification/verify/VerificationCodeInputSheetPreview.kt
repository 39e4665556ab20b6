/*
 * Renders the code-input sheet in the design preview for an email OTP flow, with no-op close and
 * verified callbacks.
 */
package app.android.cloaked.features.verification.verify

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType

@Preview
@Composable
internal fun VerificationCodeInputSheetPreview() {
    // Uses -1 for both colors and the empty informational-sheet data, so only the contact address
    // and the OTP email setting shape the preview.
    val initFlowData =
        ActivityInitVerificationFlowData(
            cloakedContactData = "interesting@test.com",
            colorPairs =
                ColorPairs(
                    primary = -1,
                    secondary = -1,
                ),
            initActivityData = InitActivityInformationalSheetData.EMPTY,
            flow = VerificationProcessFlowType.OTP,
            type = VerificationType.Email,
        )
    // Neither callback does anything, so dismissing or verifying leaves the preview unchanged.
    VerificationCodeInputSheetScreen(
        data = initFlowData,
        closeSheet = {},
        onVerified = {},
    )
}
