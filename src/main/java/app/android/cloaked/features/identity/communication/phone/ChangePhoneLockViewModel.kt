/*
 * Saves the lock state of one cloaked phone number taken from the navigation arguments. The screen
 * reads initialLockedState and lockedSince once, then calls onPhoneLockedStateSave. That sets
 * lockedState to true, calls the repository to lock or unlock, then either tracks an analytics
 * event and navigates back, or resets lockedState and emits the error for the UI.
 */
package app.android.cloaked.features.identity.communication.phone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CloakedPhoneRepository
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChangePhoneLockViewModel @Inject constructor(
    cloakedPhoneRepository: DefaultCloakedPhoneRepository,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val cloakedPhoneRepository: CloakedPhoneRepository = cloakedPhoneRepository
    /**
     * Throws IllegalStateException during construction if the "phone_number" argument is missing,
     * so the screen cannot run without a phone.
     */
    private val phoneNumber = checkNotNull(savedStateHandle.get<CloakedPhoneNumber>("phone_number"))
    val initialLockedState = phoneNumber.locked
    val lockedSince = phoneNumber.locksAt

    val errorEvents = UiEventsFlow<RequestError>()
    // true while a save request is running
    val lockedState = MutableStateFlow(false)

    fun onPhoneLockedStateSave(lockValue: Boolean) {
        viewModelScope.launch {
            lockedState.value = true
            val result = if (lockValue) {
                cloakedPhoneRepository.lockCloakedPhoneNumber(cloakedPhoneId = phoneNumber.id)
            } else {
                cloakedPhoneRepository.unlockCloakedPhoneNumber(id = phoneNumber.id)
            }
            // lockedState is left true on success, so the button keeps loading while the screen
            // navigates away.
            result.onSuccess {
                analyticsManager.track(IdentityEvent.PhoneNumberLocked(isLocked = lockValue))
                navigator.navigateBack()
            }
            // Resetting the flag re-enables the button so the user can retry after seeing the
            // error.
            result.onFailure {
                lockedState.value = false
                errorEvents.offerSucceeded(RequestError.toRequestError(it))
            }
        }
    }
}
