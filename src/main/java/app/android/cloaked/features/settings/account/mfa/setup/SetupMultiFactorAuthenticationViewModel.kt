package app.android.cloaked.features.settings.account.mfa.setup

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.MfaEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.toContactType
import app.android.cloaked.features.settings.account.mfa.totp.MFATotpSetupDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.FeatureFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SetupMultiFactorAuthenticationViewModel @Inject constructor(
    personalPhoneRepository: PersonalPhoneRepository,
    personalEmailRepository: PersonalEmailRepository,
    analyticsManager: AnalyticsManager,
    featureFlagUseCase: CheckFeatureFlagUseCase,
    private val mfaDataRepository: MfaDataRepository,
    private val navigator: Navigator
) : ViewModel() {

    val totpEnabledState = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            totpEnabledState.update {
                // TOTP is offered only when MFA is not already required and the MfaTotp flag is
                // on; it stays false until this check completes.
                !mfaDataRepository.isMfaRequired() && featureFlagUseCase.isFeatureAvailable(FeatureFlag.MfaTotp)
            }
        }
        analyticsManager.track(MfaEvent.MFASetupScreen)
    }

    val verifiedPhones = personalPhoneRepository
        .createPersonalPhoneLoader(viewModelScope)
        .data
        .map {
            // Only verified phones are kept, primary first; a null loader result becomes an empty
            // list, which routes SMS and voice to adding a phone.
            it.data?.filter { it.verified }?.sortedByDescending { it.primary } ?: emptyList()
        }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val verifiedEmails = personalEmailRepository
        .createPersonalEmailLoader(viewModelScope)
        .data
        .map {
            // Same rule as phones: verified only, primary first, and null data counts as no
            // emails.
            it.data?.filter { it.verified }?.sortedByDescending { it.primary } ?: emptyList()
        }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Reads the current snapshot of the eagerly started flows, so a tap before loading finishes
     * sees an empty list and goes to AddRecovery.
     */
    fun onMethodSelected(mfaMethodType: MfaMethodType) {
        when (mfaMethodType) {
            MfaMethodType.TOTP -> navigator.navigate(MFATotpSetupDestination)
            MfaMethodType.EMAIL -> {
                // With no verified email there is nothing to send a code to, so the user first
                // adds one within the setup flow.
                if (verifiedEmails.value.isEmpty()) {
                    navigator.navigate(
                        Destination.AddRecovery(
                            mfaMethodType.toContactType(),
                            comingFromMFA = true,
                            mfaMethod = mfaMethodType
                        )
                    )
                } else {
                    navigator.navigate(Destination.VerifyMultiFactorAuthentication(mfaMethodType))
                }
            }

            // SMS and voice call both need a verified phone and share the same routing.
            MfaMethodType.SMS,
            MfaMethodType.CALL -> {
                if (verifiedPhones.value.isEmpty()) {
                    navigator.navigate(
                        Destination.AddRecovery(
                            mfaMethodType.toContactType(),
                            comingFromMFA = true,
                            mfaMethod = mfaMethodType
                        )
                    )
                } else {
                    navigator.navigate(Destination.VerifyMultiFactorAuthentication(mfaMethodType))
                }
            }
        }
    }

}
