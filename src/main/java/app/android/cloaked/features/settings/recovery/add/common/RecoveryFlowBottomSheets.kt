/*
 * Renders the bottom sheets used while adding an email or phone recovery method, picking the
 * layout from the runtime type of the sheet in SheetContentParams. A VerificationFlowBottomSheet
 * goes to a flow sheet that supports only the one-time-code step. An actions sheet shows per-entry
 * options, and the remove sheet asks for confirmation before recovery and MFA are removed
 * together. Clicks are not handled here; each one is forwarded to the supplied action interfaces,
 * and closing goes through the params' closeBottomSheet callback.
 */
package app.android.cloaked.features.settings.recovery.add.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.settings.recovery.add.email.RecoveryEmailDetailActions
import app.android.cloaked.features.settings.recovery.add.email.RecoveryEmailVerificationActions
import app.android.cloaked.features.settings.recovery.add.phone.RecoveryPhoneDetailActions
import app.android.cloaked.features.settings.recovery.add.phone.RecoveryPhoneVerificationActions
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.verify.VerificationCodeInputSheetScreen
import java.util.Locale

/**
 * Email counterpart of AddPhoneRecoveryBottomSheetContent; it differs only in the entry type, the
 * action interfaces and the resource ids given to the removal screen.
 */
@Composable
fun AddEmailRecoveryBottomSheetContent(
    sheetContentParams: SheetContentParams<DefaultBottomSheet>,
    verificationAction: RecoveryEmailVerificationActions,
    recoveryActions: RecoveryEmailDetailActions,
) {
    // Binding the sheet to a local gives each is-branch a smart-cast value; a sheet of any type
    // not listed here draws nothing.
    when (val sheet = sheetContentParams.bottomSheet) {
        is VerificationFlowBottomSheet -> {
            EmailVerificationFlowSheet(
                flowData = sheet.data,
                onClose = sheetContentParams.closeBottomSheet,
                verificationAction = verificationAction,
            )
        }

        is RecoveryEmailActionsBottomSheet -> {
            // CompositionLocals can only be read during composition, so the context is captured
            // here for the copy lambda, which runs later on click.
            val context = LocalContext.current
            val email = sheet.email
            RecoveryActionsView(
                showMakePrimaryAction = email.isNotPrimaryAndVerified(),
                showVerifiedAction = email.isUnverified(),
                closeSheet = sheetContentParams.closeBottomSheet,
                onVerifiedCLick = { recoveryActions.onEmailVerifyActionClicked(email) },
                onMakePrimaryCLick = { recoveryActions.onMakeEmailPrimaryClicked(email.id) },
                onCopyClick = {
                    recoveryActions.copyToClipboard(
                        context = context,
                        value = email.address,
                        label =
                            "EMAIL"
                                .lowercase(Locale.ROOT),
                    )
                },
                onDeleteClick = { recoveryActions.onEmailDeleted(email.id) },
            )
        }

        is RemoveRecoveryAndMFABottomSheet -> {
            // Title and description string resource ids
            RemoveRecoveryAndMFABottomScreen(
                heading = stringResource(2131953526),
                message = stringResource(2131953527),
                onRemoveClicked = {
                    sheetContentParams.closeBottomSheet()
                    recoveryActions.onRemoveRecoveryAndMfaConfirmed(
                        (sheetContentParams.bottomSheet as RemoveRecoveryAndMFABottomSheet).recoveryID
                    )
                },
            )
        }
    }
}

/**
 * Picks the sheet body for the phone recovery screen; on confirmed removal it closes the sheet
 * first, then passes the recovery id to onRemoveRecoveryAndMfaConfirmed.
 */
@Composable
fun AddPhoneRecoveryBottomSheetContent(
    sheetContentParams: SheetContentParams<DefaultBottomSheet>,
    verificationAction: RecoveryPhoneVerificationActions,
    recoveryActions: RecoveryPhoneDetailActions,
) {
    when (val sheet = sheetContentParams.bottomSheet) {
        is VerificationFlowBottomSheet -> {
            PhoneVerificationFlowSheet(
                flowData = sheet.data,
                onClose = sheetContentParams.closeBottomSheet,
                verificationAction = verificationAction,
            )
        }

        is RecoveryPhoneActionsBottomSheet -> {
            // As in the email branch, the context is read now because the copy lambda runs outside
            // composition.
            val context = LocalContext.current
            val phone = sheet.phone
            RecoveryActionsView(
                showMakePrimaryAction = phone.isNotPrimaryAndVerified(),
                showVerifiedAction = phone.isUnverified(),
                closeSheet = sheetContentParams.closeBottomSheet,
                onMakePrimaryCLick = { recoveryActions.onMakePhonePrimaryClicked(phone.id) },
                onVerifiedCLick = { recoveryActions.onPhoneVerifyActionClicked(phone) },
                onCopyClick = {
                    recoveryActions.copyToClipboard(
                        context = context,
                        value = phone.number,
                        label =
                            "PHONE"
                                .lowercase(Locale.ROOT),
                    )
                },
                onDeleteClick = { recoveryActions.onPhoneDeleted(phone.id) },
            )
        }

        is RemoveRecoveryAndMFABottomSheet -> {
            // Title and description string resource ids
            RemoveRecoveryAndMFABottomScreen(
                heading = stringResource(2131953528),
                message = stringResource(2131953529),
                onRemoveClicked = {
                    sheetContentParams.closeBottomSheet()
                    recoveryActions.onRemoveRecoveryAndMfaConfirmed(
                        (sheetContentParams.bottomSheet as RemoveRecoveryAndMFABottomSheet).recoveryID
                    )
                },
            )
        }
    }
}

/**
 * Maps the verification flow step to a screen for email recovery. Only OTP is supported; INPUT and
 * SUMMARY call error, which throws IllegalStateException during composition, so this sheet must
 * only be opened with flow set to OTP.
 */
@Composable
fun EmailVerificationFlowSheet(
    flowData: VerificationFlowData,
    onClose: () -> Unit,
    verificationAction: RecoveryEmailVerificationActions,
) {
    when (flowData.flow) {
        VerificationProcessFlowType.INPUT -> {
            error("Verification flow Input should not be used here")
        }

        VerificationProcessFlowType.OTP -> {
            // Finished code entry is reported through a reference to onVerificationCompleted.
            VerificationCodeInputSheetScreen(
                data = flowData,
                closeSheet = onClose,
                onVerified = verificationAction::onVerificationCompleted,
            )
        }

        VerificationProcessFlowType.SUMMARY -> {
            error("Verification flow Summary should not be used here")
        }
    }
}

/**
 * Phone version of EmailVerificationFlowSheet with the same OTP-only rule; the result goes to
 * onVerificationFlowResult instead.
 */
@Composable
fun PhoneVerificationFlowSheet(
    flowData: VerificationFlowData,
    onClose: () -> Unit,
    verificationAction: RecoveryPhoneVerificationActions,
) {
    when (flowData.flow) {
        VerificationProcessFlowType.INPUT -> {
            error("Verification flow Input should not be used here")
        }

        VerificationProcessFlowType.OTP -> {
            VerificationCodeInputSheetScreen(
                data = flowData,
                closeSheet = onClose,
                onVerified = verificationAction::onVerificationFlowResult,
            )
        }

        VerificationProcessFlowType.SUMMARY -> {
            error("Verification flow Summary should not be used here")
        }
    }
}
