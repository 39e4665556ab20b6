/*
 * Chooses the sheet to show from flowData.flow and wires each sheet's result back into the email
 * actions object.
 */
package app.android.cloaked.features.home.components

import androidx.compose.runtime.Composable
import app.android.cloaked.features.identity.communication.email.ChangeEmailForwardingActions
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.email.EmailVerificationSheet
import app.android.cloaked.features.verification.verify.VerificationCodeInputSheetScreen

/**
 * The home reminders' verification sheet: the email input step, then the code step for the email
 * it sent a code to; a verified email goes back to the reminders' view model.
 */
@Composable
fun VerificationFlowContent(
    flowData: VerificationFlowData,
    closeSheet: () -> Unit,
    emailProtectionViewModel: ChangeEmailForwardingActions,
) {
    // Any other flow type renders nothing.
    when (flowData.flow) {
        // A newly added contact is reported through onVerificationRequired on the actions object.
        VerificationProcessFlowType.INPUT -> EmailVerificationSheet(
            data = flowData,
            closeSheet = closeSheet,
            onAddedNewContact = emailProtectionViewModel::onVerificationRequired,
        )

        // A verified result with no email entity only closes the sheet. Otherwise the email is
        // selected first and the sheet closes afterwards.
        VerificationProcessFlowType.OTP -> VerificationCodeInputSheetScreen(
            data = flowData,
            closeSheet = closeSheet,
            onVerified = { verified ->
                verified.emailEntity?.let(emailProtectionViewModel::onEmailSelected)
                closeSheet()
            },
        )

        else -> {}
    }
}
