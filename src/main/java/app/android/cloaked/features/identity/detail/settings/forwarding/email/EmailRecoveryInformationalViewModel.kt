/*
 * Turns a caller-supplied account recovery state into a list of selectable email boxes, and
 * records which email the user picks. The caller must assign accountRecoveryDataFlow before it
 * reads accountRecoveryBoxes or calls getAccountEmailSelection; both force-unwrap it. A selection
 * writes a new value into that flow, which then flows back out as updated boxes. An analytics
 * event is tracked once, when the view model is created.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailSelectionData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsChooserList
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsRecoveryData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class EmailRecoveryInformationalViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
) : ViewModel(),
    EmailRecoveryInformationalActions,
    EmailRecoveryInformationalStates {

    init {
        analyticsManager.track(RecoveryInfoEvent.EmailRecoverySelection)
    }


    /**
     * Shared state that the caller assigns and that getAccountEmailSelection writes to. If it is
     * still null when either reader runs, a NullPointerException is thrown.
     */
    var accountRecoveryDataFlow: MutableStateFlow<AccountEmailsRecoveryData>? = null

    /**
     * Lazy, so the flow is checked and subscribed only on first access. Eager sharing then keeps
     * the boxes current for as long as viewModelScope lives.
     */
    override val accountRecoveryBoxes: StateFlow<List<AccountRecoveryBoxData>> by lazy {
        accountRecoveryDataFlow!!
            .map { data ->
                data.verifiedPersonalData.let { chooserList ->
                    chooserList.personalEmails
                        .map { email ->
                            val selected =
                                chooserList.selectedEmailId.takeIf { email.id == it } != null
                            // With emails 3 and 7 and selectedEmailId 7, the boxes are (3, false)
                            // and (7, true). A null selectedEmailId marks every box false.
                            AccountRecoveryBoxData(email.id, email.address, selected)
                        }
                }
            }
            .distinctUntilChanged()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList(),
            )
    }

    /**
     * Always the input step of email verification, with no existing email or phone attached.
     */
    override fun getVerificationFlow(): CommunicationSettingsVerificationFlowData =
        CommunicationSettingsVerificationFlowData(
            flow = VerificationProcessFlowType.INPUT,
            type = VerificationType.Email,
            emailEntity = null,
            phoneEntity = null,
        )

    override fun getAccountEmailSelection(emailId: Long): AccountEmailSelectionData {
        val accountRecoveryDataFlow = accountRecoveryDataFlow!!
        // Rebuilds the state with emailId as the selection and keeps the cloakID and email list as
        // they were. The write happens before the lookup below, so the boxes update even if that
        // lookup fails.
        accountRecoveryDataFlow.value = AccountEmailsRecoveryData(
            cloakID = accountRecoveryDataFlow.value.cloakID,
            verifiedPersonalData = AccountEmailsChooserList(
                accountRecoveryDataFlow.value.verifiedPersonalData.personalEmails,
                emailId,
            ),
        )

        // first throws NoSuchElementException when no personal email has emailId.
        return AccountEmailSelectionData(
            cloakID = accountRecoveryDataFlow.value.cloakID,
            email = accountRecoveryDataFlow.value.verifiedPersonalData.personalEmails.first { it.id == emailId },
        )
    }
}
