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
import app.android.cloaked.features.verification.verify.showVerificationCodeInputSheetScreen
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted

@Composable
fun EmailForwardingSettingScreen() {
    val viewModel: EmailForwardingSettingViewModel = hiltViewModel()
    // State is collected only while the destination is started, so updates pause when this screen
    // is not in the foreground.
    val uiState by viewModel.uiState.collectAsStateDestinationStarted()

    ChangeForwardingSettingUi(
        uiState = uiState,
        errorEvents = viewModel.errorEvents,
        navigationEvents = viewModel.bottomSheetEvents,
        renderBottomSheetContent = { localParams ->
            ChangeForwardingEmailBottomSheet(
                localParams,
                viewModel
            )
        },
        events = viewModel
    )

    // Drawn after the main content so the saving progress dialog appears above it while the view
    // model's saving flow is active.
    ProgressDialogWithFlow(progressEvents = viewModel.saving)
}

@Composable
fun VerificationFlowSheet(
    verificationData: VerificationFlowData,
    closeBottomSheet: () -> Unit,
    events: ChangeEmailForwardingActions
) {
    when (verificationData.flowType) {
        VerificationProcessFlowType.Email -> {
            // An email flow paired with a non-email verification type is treated as a programming
            // error and crashes rather than showing the wrong sheet.
            if (verificationData.type != VerificationType.Email) {
                error("Only email sheet should be shown here")
            }
            EmailVerificationSheet(
                verificationData = verificationData,
                closeSheet = closeBottomSheet,
                onEmailVerified = events::onNewForwardingDestinationCreated
            )
        }

        VerificationProcessFlowType.VerifyCode -> {
            showVerificationCodeInputSheetScreen(
                flowData = verificationData,
                closeBottomSheet = closeBottomSheet,
                onEmailVerified = events::onNewForwardingDestinationCreated,
                onOtpConfirmed = { data ->
                    events.onEmailSelected(data.email ?: error("newly verified email should never be null here"))
                }
            )
        }

        // Reaching the finish step only dismisses the sheet; no further event is sent from here.
        VerificationProcessFlowType.FinishVerification -> {
            closeBottomSheet()
        }
    }
}

@Composable
fun ChangeForwardingEmailBottomSheet(
    params: SheetContentParams<DefaultBottomSheet>,
    events: ChangeEmailForwardingActions
) {
    // The when has no else branch, so any other DefaultBottomSheet subtype renders nothing here.
    when (val bottomSheet = params.bottomSheet) {
        is AccountRecoveryInformationalSheet -> {
            val emails = bottomSheet.recoveryData
            // Only account email recovery data is supported on the email forwarding screen; any
            // other recovery data throws instead of rendering a mismatched sheet.
            if (emails is AccountEmailsRecoveryData) {
                AccountEmailsInformationalSheet(
                    accountEmailsState = emails,
                    closeForwardingSheet = params.closeBottomSheet,
                    onEmailVerificationRequired = {
                        events.onDisableForwarding()
                    },
                    onEmailSelected = { emailSelection ->
                        events.onEmailSelected(emailSelection.email)
                    }
                )
            } else {
                error("Only email sheet should be shown here")
            }
        }

        is VerificationFlowBottomSheet -> {
            VerificationFlowSheet(
                verificationData = bottomSheet.flowData,
                closeBottomSheet = params.closeBottomSheet,
                events = events
            )
        }
    }
}
