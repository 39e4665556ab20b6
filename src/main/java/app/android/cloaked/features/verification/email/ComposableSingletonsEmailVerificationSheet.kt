/*
 * Holds one shared composable lambda that shows EmailVerificationSheet filled with fixed sample
 * data: a sample email address, -1 for both colours, empty informational sheet data, the OTP flow
 * and the Email verification type. When invoked, the lambda either takes the early branch gated by
 * the changed bitmask or builds the sheet.
 */
package app.android.cloaked.features.verification.email

import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType

import c0.k_2

import k0.a_2

object ComposableSingletonsEmailVerificationSheet {
    /**
     * The lambda is created once, when the object is first accessed, and every caller then reuses
     * that same instance.
     */
    val `lambda-1` = a_2(
        -1606985163,
        { composer: k_2, changed: Int ->
            // Skip the content when the composer reports nothing to recompose
            if ((changed and 0xb) == 2 && composer.j()) {
                composer.G()
            } else {
                // Skip and complete do nothing here, so this sheet never leaves its first state on
                // user action. The two trailing nulls fill the last positional parameters of the
                // flow data.
                EmailVerificationSheet(
                    verificationFlowData = ActivityInitVerificationFlowData(
                        cloakedContactData = "sample.user@mail.example",
                        colorPairs = ColorPairs(
                            primary = -1,
                            secondary = -1
                        ),
                        initActivityData = InitActivityInformationalSheetData.EMPTY,
                        flow = VerificationProcessFlowType.OTP,
                        type = VerificationType.Email,
                        null,
                        null
                    ),
                    onSkip = {},
                    onComplete = {},
                    composer,
                    440
                )
            }
        },
        false
    )
}
