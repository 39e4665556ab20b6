/*
 * Backs a screen that lists a user's verified personal phones for account recovery and lets one be
 * picked. A caller feeds data through updateData, which creates or refreshes one shared state
 * flow. recoveryItems maps that flow into display boxes with formatted numbers and a selected
 * flag, while selectPhone reads the flow's current value to pair the cloak ID with the chosen
 * phone. updateData must run before recoveryItems or selectPhone is first read.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhoneSelectionData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhonesRecoveryData
import app.android.cloaked.features.verification.CommunicationSettingsVerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class PhoneRecoveryInformationalViewModel @Inject constructor(
    analyticsManager: AnalyticsManager
) : ViewModel(), PhoneRecoveryInformationalActions, PhoneRecoveryInformationalStates {


    /**
     * Reading this before updateData has run throws UninitializedPropertyAccessException.
     */
    lateinit var accountRecoveryDataFlow: MutableStateFlow<AccountPhonesRecoveryData>

    init {
        // Fires once per ViewModel instance, when it is created.
        analyticsManager.track(RecoveryInfoEvent.PhoneRecoverySelection)
    }

    /**
     * Pushes the sheet's latest data into the existing flow, or creates the flow on first use.
     */
    fun updateData(data: AccountPhonesRecoveryData) {
        // Replacing the flow after phones has been built would leave phones collecting the old
        // flow, so later calls only set its value.
        if (::accountRecoveryDataFlow.isInitialized) {
            accountRecoveryDataFlow.value = data
        } else {
            accountRecoveryDataFlow = MutableStateFlow(data)
        }
    }

    /**
     * Built on first access, so the flow must already exist. Eagerly keeps collecting in
     * viewModelScope, and the list stays empty until the first mapping emits.
     */
    private val phones: StateFlow<List<AccountRecoveryBoxData>> by lazy {
        accountRecoveryDataFlow.map { data ->
                val personalData = data.verifiedPersonalData
                personalData.personalPhones.map {
                    AccountRecoveryBoxData(
                        value = formatPhoneNumber(it.number),
                        id = it.id,
                        selected = it.id == personalData.selectedPhoneId
                    )
                }
            }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )
    }

    override val recoveryItems: StateFlow<List<AccountRecoveryBoxData>>
        get() = phones


    /**
     * Returns fixed input-flow text-verification data with no email or phone entity.
     */
    override fun verificationFlowData(): CommunicationSettingsVerificationFlowData {
        return CommunicationSettingsVerificationFlowData(
            flow = VerificationProcessFlowType.INPUT,
            type = VerificationType.Text,
            emailEntity = null,
            phoneEntity = null,
        )
    }

    override fun selectPhone(phoneId: Long): AccountPhoneSelectionData {
        val ownerCloakId = accountRecoveryDataFlow.value.cloakID
        val personalData = accountRecoveryDataFlow.value.verifiedPersonalData
        // Throws NoSuchElementException if no phone has this ID.
        val phone = personalData.personalPhones.first { it.id == phoneId }
        return AccountPhoneSelectionData(ownerCloakId, phone)
    }
}
