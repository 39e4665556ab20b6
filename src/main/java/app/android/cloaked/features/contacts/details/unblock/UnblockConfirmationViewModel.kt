/*
 * Backs the screen that confirms unblocking one contact. The contact id is read from saved
 * navigation state, and an analytics event is recorded when the screen is created. Confirming
 * calls approveContact(contactId, false) on the repository: success navigates back, and failure
 * keeps the screen open and emits the mapped error once for the UI. isLoading stays true for the
 * whole request. Cancelling only navigates back.
 */
package app.android.cloaked.features.contacts.details.unblock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class UnblockConfirmationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: ContactRepository,
    private val navigator: Navigator,
    analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException during construction when "contact_id" is absent,
     * so every route to this screen must supply it.
     */
    private val contactId = checkNotNull(savedStateHandle.get<ContactId>("contact_id"))

    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()

    init {
        analyticsManager.track(ContactsEvent.ContactUnblockScreen)
    }

    fun onUnblockConfirmed() {
        viewModelScope.launch {
            isLoading.value = true

            // The result decides the outcome: success closes the screen, while failure converts
            // the throwable into a RequestError and emits it.
            repository
                .approveContact(contactId, false)
                .onSuccess {
                    navigator.navigateBack(null)
                }.onFailure { error ->
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(error))
                }

            // Runs after either outcome, so the loading state clears even when the request fails.
            isLoading.value = false
        }
    }

    fun onCancelClicked() {
        navigator.navigateBack(null)
    }
}
