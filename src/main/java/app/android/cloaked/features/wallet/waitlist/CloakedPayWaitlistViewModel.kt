/*
 * Turns the user profile stream into waitlist state for the UI and reports failed requests as
 * one-off error events. The state property maps each profile update to OnWaitlist or
 * NotOnWaitlist. errorEvents carries the RequestError values that onJoinWaitlistClicked emits when
 * its repository call fails.
 */
package app.android.cloaked.features.wallet.waitlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.wallet.waitlist.CloakedPayWaitlistState.NotOnWaitlist
import app.android.cloaked.features.wallet.waitlist.CloakedPayWaitlistState.OnWaitlist
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CloakedPayWaitlistViewModel @Inject constructor(private val profileRepository: UserProfileRepository) :
    ViewModel() {
    /**
     * Collection starts eagerly when the ViewModel is built, so the latest value is ready on first
     * read. The value is null until the repository delivers its first profile, so the UI must
     * handle null.
     */
    val state = profileRepository.userProfileUpdates()
        .map { userProfile ->
            if (userProfile.isOnPayWaitlist) OnWaitlist else NotOnWaitlist
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    val errorEvents = UiEventsFlow<RequestError>()

    fun onJoinWaitlistClicked() {
        viewModelScope.launch {
            // Only the failure branch emits anything; a successful call produces no event.
            profileRepository.requestAccountDeletion().onFailure {
                // Mapping the throwable to a RequestError gives the UI a single error type to
                // handle.
                val requestError = RequestError.throwableToRequestErrorInstance(it)
                errorEvents.emit(requestError)
            }
        }
    }
}
