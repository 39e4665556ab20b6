/*
 * Stands in for the recovery-email view model by implementing its state, action and verification
 * interfaces with fixed data. Every action handler is empty except copyToClipboard, so taps change
 * nothing. The email list flow starts with WITH_EMAILS, which fills both the verified and the
 * unverified groups. The input flow starts empty, and the add-email state starts at EMPTY.
 */
package app.android.cloaked.features.settings.recovery.add.email

import android.content.Context
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.copyToClipboard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class FakeRecoveryEmailDetailViewModel :
    RecoveryEmailDetailStates,
    RecoveryEmailDetailActions,
    RecoveryEmailVerificationActions {
    /**
     * The mutable flow itself, so callers can push new state straight into it.
     */
    override val addEmailStateFlow: MutableStateFlow<AddRecoveryEmailState> =
        MutableStateFlow(AddRecoveryEmailState.EMPTY)

    override fun onBackPressed() {
    }

    override fun onEmailVerifyActionClicked(email: PersonalEmail) {
    }

    override val emailInputFlow: StateFlow<String> = MutableStateFlow("")

    /**
     * Starts with both groups filled and comingFromMFA set, so anything driven by this fake shows
     * the fullest list layout.
     */
    override val recoveryEmailsFlow: StateFlow<RecoveryEmailsUiState> = MutableStateFlow(RecoveryEmailsUiState.WITH_EMAILS)

    init {
        // Event flows are created but never exposed by this fake.
        UiEventsFlow<Unit>()
        UiEventsFlow<Unit>()
        UiEventsFlow<Unit>()
        UiEventsFlow<Unit>()
    }

    override fun copyToClipboard(
        context: Context,
        value: String,
        label: String,
    ) {
        // The extension takes the label before the value, the reverse of this method's parameter
        // order, so the arguments are swapped on purpose.
        context.copyToClipboard(label, value)
    }

    override fun onAddEmailClicked() {
    }

    override fun onEmailDeleted(id: Long) {
    }

    override fun onRemoveRecoveryAndMfaConfirmed(id: Long) {
    }

    override fun onMakeEmailPrimaryClicked(id: Long) {
    }

    override fun onEmailSelected(email: PersonalEmail) {
    }

    override fun onValueChanged(newValue: String) {
    }

    override fun onEmailVerifyClicked(personalEmail: PersonalEmail) {
    }

    override fun onVerificationCompleted(data: VerificationFlowData) {
    }
}
