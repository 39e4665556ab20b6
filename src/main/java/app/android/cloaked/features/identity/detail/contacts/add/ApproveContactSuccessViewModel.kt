/*
 * Exposes the just-approved contact as observable UI state by reading its id from the navigation
 * arguments and following that contact in the repository.
 */
package app.android.cloaked.features.identity.detail.contacts.add

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ApproveContactSuccessViewModel @Inject constructor(
    contactRepository: ContactRepository,
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator
) : ViewModel() {
    /**
     * Throws IllegalStateException during construction if the contact_id entry is absent.
     */
    val contactId = checkNotNull<ContactId>(savedStateHandle["contact_id"])

    /**
     * Collection starts eagerly in viewModelScope, so the state is null until the repository first
     * emits and again whenever it emits null.
     */
    val uiState = contactRepository.getContactFlow(contactId = contactId)
        .map {
            it?.let {
                // Blocking is always allowed on this screen.
                ContactUiState(
                    contact = it,
                    allowBlock = true
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )
}
