/*
 * Drives a screen that edits a contact's label. The contact id and new-contact flag come from
 * navigation arguments, and the screen state starts null until a one-time load combines the
 * contact with its matching identity. Edits rewrite only the name field; confirming saves the
 * label, then either pops back or emits a request error, with a loading flag set around the save.
 */
package app.android.cloaked.features.identity.detail.contacts.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EditContactNameViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    private val contactRepository: ContactRepository,
    private val identityRepository: IdentitiesRepository,
) : ViewModel() {

    /**
     * Both arguments must be present in the saved state; a missing one throws
     * IllegalStateException when the view model is built.
     */
    private val contactId: ContactId = checkNotNull(savedStateHandle.get<ContactId>("contact_id"))
    val isForNewContact: Boolean = checkNotNull(savedStateHandle.get<Boolean>("is_for_new_contact"))

    val isLoading = MutableStateFlow(false)
    val uiEvents = UiEventsFlow<RequestError>()

    /**
     * Stays null until the launched load finishes; the load takes only the first non-null contact,
     * so later repository changes are not reflected here.
     */
    val uiState = MutableStateFlow<EditContactNameUiState?>(null).apply {
        viewModelScope.launch {
            val contact = contactRepository.getContactFlow(contactId).filterNotNull().first()
            val contactUiState = ContactUiState(contact, true)
            // The cloak is looked up by the contact's timestamp; when none is found the thumbnail
            // falls back to the placeholder.
            val cloak = identityRepository.getCloak(contact.timestamp)
            value = EditContactNameUiState(
                currentNameInput = contactUiState.note.orEmpty(),
                currentInitials = contactUiState.normalizedInfo,
                cloakedInformation = contactUiState.cloakedInformation,
                originalInformation = contactUiState.originalInformation,
                isBlocked = contactUiState.isBlocked,
                identityThumbnail = cloak?.toThumbnailUiModel() ?: IdentityThumbnailUiModel.placeholder,
            )
        }
    }

    init {
        analyticsManager.track(ContactsEvent.EditContactNameScreen)
    }

    fun onNameInputChanged(name: String) {
        // Ignored while the state is still null, so typing before loading completes is dropped.
        uiState.update { it?.copy(currentNameInput = name) }
    }

    fun onCloakedNumbersInfoIconClicked() {
        navigator.navigate(Destination.CloakedNumbersExplanation())
    }

    /**
     * Defaults to the typed input, or to an empty string if the state has not loaded yet.
     */
    fun onNewNameConfirmed(newName: String = uiState.value?.currentNameInput.orEmpty()) {
        viewModelScope.launch {
            isLoading.value = true
            contactRepository.updateContactLabel(contactId, newName).onSuccess {
                navigator.popBackStack(null)
            }.onFailure {
                uiEvents.emit(RequestError.toRequestError(it))
            }
            // Runs after either outcome, clearing the flag set at the start of the call.
            isLoading.value = false
        }
    }
}
