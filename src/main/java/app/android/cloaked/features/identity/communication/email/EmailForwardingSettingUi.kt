/*
 * Builds the email forwarding settings screen. A Hilt view model supplies UI state, save-error
 * events and bottom-sheet events to the shared ChangeForwardingSettingUi, and its saving flow
 * drives a progress dialog. Sheet content is drawn by ChangeForwardingEmailBottomSheet, which
 * picks a composable by sheet type. Verification sheets go through VerificationFlowSheet, which
 * moves from email input to code entry and closes itself on the summary step. The view model is
 * passed in as the ChangeEmailForwardingActions implementation, so sheet selections call back into
 * it.
 */
package app.android.cloaked.features.identity.communication.email

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.identity.communication.common.ChangeForwardingSettingUi
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsRecoveryData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountRecoveryInformationalSheet
import app.android.cloaked.features.identity.detail.settings.forwarding.email.AccountEmailsInformationalSheet
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.features.verification.email.EmailVerificationSheet
import app.android.cloaked.features.verification.verify.VerificationCodeInputSheetScreen
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun EmailForwardingSettingScreen() {
    val viewModel: EmailForwardingSettingViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectStateDestinationStarted()

    // The same view model instance serves as the screen's actions and as the sheets' events, so
    // both report to one state holder.
    ChangeForwardingSettingUi(
        uiState = uiState,
        showSaveFailedErrorFlow = viewModel.errorEvents,
        openBottomSheetEventsFlow = viewModel.bottomSheetEvents,
        changeForwardingBottomSheet = { localParams ->
            ChangeForwardingEmailBottomSheet(
                localParams,
                viewModel
            )
        },
        actions = viewModel
    )

    // Composed after the main UI and fed by the view model's saving flow, so it can overlay the
    // screen while a save runs.
    ProgressDialogWithFlow(flow = viewModel.saving)
}

@Composable
fun VerificationFlowSheet(
    verificationData: VerificationFlowData,
    closeBottomSheet: () -> Unit,
    events: ChangeEmailForwardingActions
) {
    when (verificationData.flow) {
        VerificationProcessFlowType.INPUT -> {
            // Any non-email verification type throws an IllegalStateException during composition
            // instead of showing a sheet.
            if (verificationData.type != VerificationType.Email) {
                error("Only email sheet should be shown here")
            }
            // Adding a new address hands off to onVerificationRequired, which starts its
            // verification.
            EmailVerificationSheet(
                data = verificationData,
                closeSheet = closeBottomSheet,
                onAddedNewContact = events::onVerificationRequired
            )
        }

        VerificationProcessFlowType.OTP -> {
            // Once the code is verified, the new email entity becomes the selected forwarding
            // address. A null entity throws.
            VerificationCodeInputSheetScreen(
                data = verificationData,
                closeSheet = closeBottomSheet,
                onVerified = { data ->
                    events.onEmailSelected(data.emailEntity ?: error("newly verified email should never be null here"))
                }
            )
        }

        VerificationProcessFlowType.SUMMARY -> {
            // The summary step has no UI of its own. It closes the sheet as soon as this branch
            // composes.
            closeBottomSheet()
        }
    }
}

@Composable
fun ChangeForwardingEmailBottomSheet(
    params: SheetContentParams<DefaultBottomSheet>,
    events: ChangeEmailForwardingActions
) {
    // Sheet types other than the two handled here fall through and render nothing, because the
    // when has no else branch.
    when (val bottomSheet = params.bottomSheet) {
        is AccountRecoveryInformationalSheet -> {
            val emails = bottomSheet.data
            // Recovery sheets that carry non-email data throw rather than render.
            if (emails is AccountEmailsRecoveryData) {
                AccountEmailsInformationalSheet(
                    data = emails,
                    closeSheet = params.closeBottomSheet,
                    onAddNewClicked = {
                        events.onDisableForwarding()
                    },
                    onRecoveryItemClick = { emailSelection ->
                        events.onEmailSelected(emailSelection.email)
                    }
                )
            } else {
                error("Only email sheet should be shown here")
            }
        }

        is VerificationFlowBottomSheet -> {
            VerificationFlowSheet(
                verificationData = bottomSheet.data,
                closeBottomSheet = params.closeBottomSheet,
                events = events
            )
        }
    }
}
