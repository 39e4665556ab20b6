/*
 * Builds a live list of the selected contacts, each paired with its cloak, for a multi-contact
 * actions screen, and opens a single-contact sheet when an item is tapped. The selected ids come
 * from saved navigation state. The contact stream then drives a cloak stream keyed by each
 * contact's timestamp, and the combined list is held as a StateFlow.
 */
package app.android.cloaked.features.contacts.actions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactWithCloak
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class MultipleContactsActionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    contactRepository: ContactRepository,
    private val identityRepository: IdentitiesRepository,
) : ViewModel() {

    /**
     * This argument is required: checkNotNull throws IllegalStateException during construction if
     * the key is absent.
     */
    private val selectedContactIds: Array<ContactId> = checkNotNull(
        savedStateHandle["selected_contact_ids"]
    )

    /**
     * Sharing starts eagerly in viewModelScope, so the list is empty until the first combined
     * result arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val items: StateFlow<List<ContactActionsListItem>> = contactRepository
        .observeContactsByIds(contactIds = selectedContactIds.toList())
        .flatMapLatest { contacts ->
            val ids = contacts.map { it.timestamp }
            // Cloaks are requested by the contacts' timestamp values, and below they are matched
            // by comparing each cloak's id with a contact's timestamp.
            identityRepository.observeCloaksByIds(ids = ids).map { cloaks ->
                // Pairs each contact with its cloak; contacts without a cloak are left out.
                contacts.mapNotNull { contact ->
                    val cloak = cloaks.firstOrNull { it.id == contact.timestamp }
                        ?: return@mapNotNull null
                    ContactActionsListItem(
                        contactWithCloak = ContactWithCloak(
                            contact = contact,
                            cloak = cloak,
                        ),
                    )
                }
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList(),
        )

    fun onContactClicked(item: ContactActionsListItem) {
        // Only the item's contactId is passed, so the bottom sheet receives an id rather than the
        // contact and cloak data.
        navigator.navigate(Destination.SingleContactActionsBottomSheet(item.contactId))
    }
}
