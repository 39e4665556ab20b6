/*
 * Builds the phone forwarding setting screen by passing a Hilt-provided view model to the shared
 * ChangeForwardingSettingUi, along with its UI state, error and bottom-sheet event flows, and a
 * lambda that draws each requested sheet. The sheet renderer chooses content by sheet type:
 * recovery sheets list account phones, while verification sheets move through input, OTP and
 * summary stages. Every user choice goes back to the same view model through
 * ChangePhoneForwardingActions, so it both emits sheet events and receives their results.
 */
package app.android.cloaked.features.identity.communication.phone

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.identity.communication.common.ChangeForwardingSettingUi
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhonesRecoveryData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountRecoveryInformationalSheet
import app.android.cloaked.features.identity.detail.settings.forwarding.phone.AccountPhonesInformationalSheet
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.features.verification.phone.PhoneVerificationSheet
import app.android.cloaked.features.verification.verify.VerificationCodeInputSheetScreen
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun PhoneForwardingSettingUi() {
    val viewModel: PhoneForwardingSettingViewModel = hiltViewModel()

    ChangeForwardingSettingUi(uiState = viewModel.uiState.collectStateDestinationStarted().value,
        showSaveFailedErrorFlow = viewModel.errorEvents,
        openBottomSheetEventsFlow = viewModel.bottomSheetEvents,
        changeForwardingBottomSheet = {
            ChangeForwardingPhoneBottomSheet(
                params = it, actions = viewModel
            )
        },
        actions = viewModel
    )

    // The progress dialog follows its own isLoading flow, apart from the setting UI state.
    ProgressDialogWithFlow(flow = viewModel.isLoading)
}

@Composable
private fun PhoneVerificationFlowSheet(
    data: VerificationFlowData,
    onDismiss: () -> Unit,
    actions: ChangePhoneForwardingActions
) {
    // Flow types other than INPUT, OTP and SUMMARY draw nothing.
    when (data.flow) {
        VerificationProcessFlowType.INPUT -> {
            // Only the phone verification sheet is shown here
            check(data.type == VerificationType.Text || data.type == VerificationType.Call) {
                "Only phone sheet should be shown here"
            }
            // Adding a new contact from this sheet asks the view model to start verification
            // instead of selecting it.
            PhoneVerificationSheet(data = data,
                closeSheet = onDismiss,
                onAddedNewContact = actions::onVerificationRequired)
        }

        VerificationProcessFlowType.OTP -> VerificationCodeInputSheetScreen(
            data = data,
            closeSheet = onDismiss,
            onVerified = { mobilePhone ->
                mobilePhone.phoneEntity?.let { phone ->
                    actions.onPhoneSelected(phone)
                } ?: error("newly verified phone should never be null here")
            })

        // onDismiss runs directly during composition, so reaching SUMMARY closes the sheet without
        // drawing anything.
        VerificationProcessFlowType.SUMMARY -> onDismiss()

        else -> {
        }
    }
}

@Composable
private fun ChangeForwardingPhoneBottomSheet(
    params: SheetContentParams<DefaultBottomSheet>, actions: ChangePhoneForwardingActions
) {
    // Sheet types not matched below draw nothing.
    when (val bottomSheet = params.bottomSheet) {
        is AccountRecoveryInformationalSheet -> {
            AccountPhonesInformationalSheet(
                data = when (val recoveryData = bottomSheet.data) {
                    is AccountPhonesRecoveryData -> {
                        recoveryData
                    }

                    else -> {
                        throw IllegalStateException("Only phone sheet should be shown here")
                    }
                },
                closeSheet = params.closeBottomSheet,
                onAddNewClicked = {
                    actions.onForwardingDone()
                },
                onRecoveryItemClick = {
                    actions.onPhoneSelected(it.phone)
                }
            )
        }

        is VerificationFlowBottomSheet -> PhoneVerificationFlowSheet(
            data = bottomSheet.data, onDismiss = params.closeBottomSheet, actions = actions
        )

        else -> {
            // Nothing for now
        }
    }
}
