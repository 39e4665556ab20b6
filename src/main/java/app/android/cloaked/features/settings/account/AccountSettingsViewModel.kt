/*
 * Holds account settings screen state and turns screen actions into navigation. At construction it
 * launches a profile refresh followed by an analytics event. It also subscribes eagerly, in
 * viewModelScope, to verified personal emails, verified personal phones and profile updates. Each
 * subscription copies only its own fields into the shared uiState through update, so the three
 * writers keep each other's fields intact. The navigation methods only hand a destination to the
 * navigator and leave state untouched.
 */
package app.android.cloaked.features.settings.account

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.features.settings.SettingsDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDateTime

@HiltViewModel
class AccountSettingsViewModel @Inject constructor(
    val navigator: Navigator,
    val userProfileRepository: UserProfileRepository,
    personalEmailRepository: PersonalEmailRepository,
    personalPhoneRepository: PersonalPhoneRepository,
    analyticsManager: AnalyticsManager,
) : ViewModel(), AccountSettingsActions, AccountSettingsStates {
    /**
     * Starts with the current time as creation date and all flags false until the first profile
     * update arrives.
     */
    override val uiState: MutableStateFlow<AccountSettingsUiState> =
        MutableStateFlow(
            AccountSettingsUiState(
                accountCreatedAt = LocalDateTime.now(),
            ),
        )

    init {
        // Runs in order: tracking happens only after fetchUserProfile returns, so an exception
        // from the fetch skips the event.
        viewModelScope.launch {
            userProfileRepository.fetchUserProfile(false)
            analyticsManager.track(SettingsEvent.AccountSetting)
        }

        // Keeps only verified entries, and null data counts as an empty list. For example, two
        // emails with one verified give hasRecoveryEmail true, while none verified give false.
        // stateIn with Eagerly only starts collection for the scope's lifetime; the flow it
        // returns is not kept.
        personalEmailRepository
            .createPersonalEmailLoader(viewModelScope)
            .data
            .map { it.data?.filter { it.verified } ?: emptyList() }
            .onEach { emails ->
                uiState.update { it.copy(hasRecoveryEmail = emails.isNotEmpty()) }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        // Same pipeline as the emails, feeding hasRecoveryPhone instead.
        personalPhoneRepository
            .createPersonalPhoneLoader(viewModelScope)
            .data
            .map { it.data?.filter { it.verified } ?: emptyList() }
            .onEach { phones ->
                uiState.update { it.copy(hasRecoveryPhone = phones.isNotEmpty()) }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        userProfileRepository
            .userProfileUpdates()
            .onEach { userProfile ->
                uiState.update {
                    // All three fields change in one update: deletion counts as scheduled whenever
                    // deletionDate is set, and MFA shows only for encryption version V2, so any
                    // other version hides it.
                    it.copy(
                        accountCreatedAt = userProfile.userCreatedAt,
                        isAccountDeletionScheduled = userProfile.deletionDate != null,
                        showMFA = userProfile.encryptionVersion == EncryptionVersion.V2,
                    )
                }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    }

    /**
     * Not part of AccountSettingsActions, so only callers holding the view model type can reach
     * it.
     */
    fun onBackClicked() {
        navigator.goBack()
    }

    override fun navigateToRecoveryKeyVerifyPassword() {
        navigator.navigate(Destination.RecoveryKeyVerifyPassword)
    }

    override fun navigateToRestoreAccount() {
        navigator.navigate(Destination.RestoreAccount)
    }

    override fun navigateToMultiFactorAuthentication() {
        navigator.navigate(Destination.MultiFactorAuthentication)
    }

    override fun navigateToScheduleAccountDeletion() {
        // The same destination serves scheduling and deleting at once; false schedules.
        navigator.navigate(Destination.DeleteAccount(false))
    }

    override fun navigateToCancelAccountDeletion() {
        // true deletes the account at once, in place of the scheduled deletion.
        navigator.navigate(Destination.DeleteAccount(true))
    }

    override fun navigateToChangePassword() {
        navigator.navigate(Destination.ChangePassword)
    }

    override fun navigateToSetRecovery() {
        // Unlike the other targets, this destination comes from SettingsDestination rather than
        // Destination.
        navigator.navigate(SettingsDestination.SetRecovery)
    }
}
