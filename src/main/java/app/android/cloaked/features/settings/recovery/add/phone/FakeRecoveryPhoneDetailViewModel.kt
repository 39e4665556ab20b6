/*
 * Implements the recovery phone state and action interfaces with fixed data and no logic. Its
 * flows start from an empty phone number, the empty add-phone state and the sample phone lists.
 * Every action returns Unit without touching a flow, except copyToClipboard, which really writes
 * to the system clipboard. The screen's state therefore never changes in response to input.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import android.content.Context
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.copyToClipboard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class FakeRecoveryPhoneDetailViewModel : RecoveryPhoneDetailStates, RecoveryPhoneDetailActions,
    RecoveryPhoneVerificationActions {
    override val events: UiEventsFlow<Unit> = UiEventsFlow()
    /**
     * Mutable as the interface requires, so a caller can push values, but no method here ever
     * writes to it.
     */
    override val phoneNumberState: MutableStateFlow<ValidatedPhoneNumber> =
        MutableStateFlow(ValidatedPhoneNumber.EMPTY)
    override val addPhoneState: MutableStateFlow<AddRecoveryPhoneState> =
        MutableStateFlow(AddRecoveryPhoneState.empty)
    /**
     * Typed as read-only StateFlow, so the sample lists cannot be replaced through this property.
     */
    override val phonesState: StateFlow<RecoveryPhonesUiState> =
        MutableStateFlow(RecoveryPhonesUiState.sample)

    init {
        // Extra event flows that are created but never read
        UiEventsFlow<Unit>()
        UiEventsFlow<Unit>()
        UiEventsFlow<Unit>()
        UiEventsFlow<Unit>()
    }

    /**
     * No-op, so tapping add neither changes addPhoneState nor sends events.
     */
    override fun onAddPhoneClicked() = Unit
    override fun onPhoneDeleted(id: Long) = Unit
    /**
     * The only action with an effect: label becomes the clipboard label and value the copied text,
     * using the given Context.
     */
    override fun copyToClipboard(context: Context, value: String, label: String) {
        context.copyToClipboard(labelForClipBoard = label, text = value)

    }

    override fun onRemoveRecoveryAndMfaConfirmed(id: Long) = Unit
    override fun onBackPressed() = Unit
    override fun onPhoneVerifyActionClicked(phone: PersonalPhone) = Unit
    override fun onPhoneSelected(phone: PersonalPhone) = Unit
    override fun onPhoneNumberChanged(newState: ValidatedPhoneNumber) = Unit
    override fun onMakePhonePrimaryClicked(id: Long) = Unit
    override fun onPhoneVerifyClicked(personalPhone: PersonalPhone) = Unit
    override fun onVerificationFlowResult(data: VerificationFlowData) = Unit
}
