/*
 * Backs a contact actions screen. It reads a contact id from saved state, watches that contact in
 * the repository and pairs it with the cloak looked up by the contact's timestamp. The result is
 * exposed as a StateFlow started eagerly in viewModelScope. The click handlers navigate either to
 * contact details or, using the latest emitted state, to the identity detail.
 */
package app.android.cloaked.features.contacts.actions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.contacts.details.ContactDetailsUiState
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class SingleContactActionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    contactRepository: ContactRepository,
    private val identitiesRepository: IdentitiesRepository
) : ViewModel() {

    /**
     * Construction throws if "contact_id" is missing, so the screen must always be opened with
     * that argument.
     */
    val contactId: ContactId =
        savedStateHandle["contact_id"] ?: error("Required value was null.")

    /**
     * Holds the cloak found for earlier emissions. A null lookup is stored as null, so getCloak
     * runs again on the next emission until one is found.
     */
    private var currentCloak: Cloak? = null

    /**
     * Starts as null and stays null until the repository emits a non-null contact.
     */
    val contactDetailsState = contactRepository.getContactFlow(contactId)
        .filterNotNull()
        .map { contact ->
            // The cloak is looked up once and reused for later emissions
            val cloak: Cloak? = currentCloak ?: let {
                identitiesRepository.getCloak(contact.timestamp)
            }
            currentCloak = cloak
            // With a protected cloak, allowBlock is false and isSupportCloakContact is true. With
            // no cloak, blocking is allowed and the support flag is false.
            ContactDetailsUiState(
                contact = ContactUiState(
                    contact = contact,
                    allowBlock = cloak?.isProtected != true
                ),
                identityName = cloak?.name,
                isSupportCloakContact = cloak?.isProtected == true,
                identityThumbnail = cloak?.toThumbnailUiModel()
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun onViewDetailsClicked() {
        navigator.navigate(Destination.ContactDetails(contactId))
    }

    fun onViewIdentityClicked() {
        // Does nothing while the state is still null. The contact's timestamp serves as the
        // identity id.
        val identityId = contactDetailsState.value?.contact?.contact?.timestamp ?: return
        navigator.navigate(IdentityDestination.Detail(identityId = identityId, inBottomNavigation = false))
    }
}
