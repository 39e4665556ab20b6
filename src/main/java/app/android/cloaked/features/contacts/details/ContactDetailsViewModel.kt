/*
 * Drives the contact details screen. It reads the contact id from saved state and watches that
 * contact in the repository. It looks up the owning identity until one is found, and folds both
 * into a nullable screen state. User actions read the latest state to open SMS, call or email
 * clients, or to navigate to the identity, rename or unblock screens. Blocking goes through the
 * repository, raises a loading flag while it runs and reports failures as error events.
 */
package app.android.cloaked.features.contacts.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class ContactDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    private val contactRepository: ContactRepository,
    private val identityRepository: IdentitiesRepository,
) : ViewModel(), ContactDetailsActions {
    // The identity is loaded once and reused for later contact updates.
    var cloak: Cloak? = null

    /**
     * Throws IllegalStateException when the "contact_id" argument is absent, so the screen cannot
     * be built without one.
     */
    private val contactId: ContactId =
        checkNotNull(savedStateHandle.get<ContactId>("contact_id"))

    /**
     * Stays null until the repository emits a non-null contact. Later null emissions are dropped,
     * so the last state remains. Eager sharing starts collecting at construction.
     */
    val uiState: StateFlow<ContactDetailsUiState?> = run {
        contactRepository.getContactFlow(contactId).filterNotNull().map { contact ->
            if (cloak == null) {
                // Retried on each emission while the lookup returns null. Once it is set, the same
                // identity is kept even if the contact's timestamp changes.
                cloak = identityRepository.getCloak(contact.timestamp)
            }

            ContactDetailsUiState(
                contact = ContactUiState(
                    contact = contact,
                    allowBlock = cloak?.isProtected != true
                ),
                identityName = cloak?.name,
                isSupportCloakContact = cloak?.isProtected == true,
                identityThumbnail = cloak?.toThumbnailUiModel()
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /**
     * True only while a block request is in flight.
     */
    val isLoading = MutableStateFlow(false)

    /**
     * Block failures arrive here as RequestError events.
     */
    val errors = UiEventsFlow<RequestError>()

    init {
        // Sent once per ViewModel instance, which outlives configuration changes.
        analyticsManager.track(ContactsEvent.ContactDetailScreen)
    }

    override fun onSmsClicked() {
        val contact = uiState.value?.contact
        // Does nothing until a state exists and the contact has cloaked information. Call and
        // email use the same guard.
        contact?.cloakedInformationWithoutFormat?.let {
            val destination = ExternalDestination
                .SmsClient(recipientNumber = it)

            navigator.navigateExternal(destination)
        }
    }

    override fun onPhoneCallClicked() {
        val contact = uiState.value?.contact
        contact?.cloakedInformationWithoutFormat?.let {
            val externalDestination = ExternalDestination.PhoneCallClient(recipientNumber = it)

            navigator.navigateExternal(externalDestination)
        }
    }

    override fun onBlockClicked() {
        viewModelScope.launch {
            isLoading.value = true
            // Blocked locally only after the server call; the list holds only this contact.
            val contactsResult = contactRepository.blockContacts(listOf(contactId), false)
            // The Result is inspected rather than caught. A failure is converted to a RequestError
            // before loading is cleared.
            val contactsWithError = contactsResult.exceptionOrNull()

            if (contactsWithError != null) {
                errors.emit(RequestError.fromThrowable(contactsWithError))
            }
            isLoading.value = false
        }
    }

    override fun onBackClicked() {
        navigator.navigateBack(null)
    }

    override fun onUnblockClicked() {
        // Only navigates to a confirmation destination for this contact id. No repository call is
        // made here.
        val destination = Destination.UnblockConfirmation(contactId)
        navigator.navigate(destination)
    }

    override fun onEmailClicked() {
        val contact = uiState.value?.contact
        contact?.cloakedInformationWithoutFormat?.let {
            val destination = ExternalDestination.EmailClient(
                recipientEmail = it,
                subject = "",
                body = "",
            )

            navigator.navigateExternal(destination)
        }
    }

    override fun onIdentityClicked() {
        // The same timestamp value that loaded the cloak serves as the identity id. Nothing
        // happens before the first state arrives.
        val identityId = uiState.value?.contact?.contact?.timestamp
        identityId?.let {
            val destination = IdentityDestination.Detail(identityId = identityId, inBottomNavigation = false)
            navigator.navigate(destination)
        }
    }

    override fun onEditNameClicked() {
        val destination = Destination.EditContactName(contactId, false)

        navigator.navigate(destination)
    }
}
