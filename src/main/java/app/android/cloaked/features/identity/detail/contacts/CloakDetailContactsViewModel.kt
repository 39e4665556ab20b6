/*
 * Backs the contacts tab of one cloak's detail screen, keyed by the identity id from saved state.
 * It observes the cloak, a paged contact loader, an activity loader and the communication
 * settings, and combines them into one `uiState`. User actions either navigate through `Navigator`
 * or call `ContactRepository` to block or approve a contact. Loading and request failures are sent
 * on `errors`, tagged with the kind of operation that failed. `dialogState` reports whether an
 * approval is in progress.
 */
package app.android.cloaked.features.identity.detail.contacts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.features.identity.detail.common.GetCommunicationSettingsUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
internal class CloakDetailContactsViewModel @Inject constructor(
    private val navigator: Navigator,
    private val contactRepository: ContactRepository,
    activityRepository: ActivityRepository,
    getCommunicationSettingsUseCase: GetCommunicationSettingsUseCase,
    identityRepository: IdentitiesRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), CloakDetailContactsActions {
    /**
     * The screen's argument must be present, or `checkNotNull` throws `IllegalStateException` when
     * the ViewModel is built.
     */
    private val identityId = checkNotNull(savedStateHandle.get<Long>("identity_id"))

    /**
     * Null emissions are dropped, so every flow derived from this waits until the cloak exists in
     * the repository.
     */
    private val cloakFlow = identityRepository.observeCloak(identityId).filterNotNull()
    /**
     * Shared eagerly so that `.value` can be read synchronously in `onAddNewContactClicked`; it
     * stays null until the first cloak arrives.
     */
    private val emailIdentifier = cloakFlow.map { it.email }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val phoneNumberIdentifier =
        cloakFlow.map { it.phoneNumber }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * True if either identifier is a cloaked subtype; the UI state receives its negation.
     */
    private val hasCloakedIdentifier = cloakFlow.map { cloak ->
        cloak.email is CloakedEmail || cloak.phoneNumber is CloakedPhoneNumber
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    /**
     * Captures only the first protection flag, and `uiState` awaits it, so later changes to
     * `isProtected` are not reflected.
     */
    private val isSupportCloak = viewModelScope.async { cloakFlow.map { it.isProtected }.first() }

    /**
     * The settings resource is unwrapped and null data is skipped, so `combine` cannot emit before
     * settings have loaded once.
     */
    private val communicationSettings =
        getCommunicationSettingsUseCase.loadCommunicationSettings(identityId, viewModelScope)
            .data.map { it.data }.filterNotNull()

    private val contactsLoader = contactRepository.createContactPagingLoader(identityId, viewModelScope)
    private val activitiesLoader = activityRepository.createActivityLoader(identityId, viewModelScope)

    /**
     * A loading failure is reported as a Refresh error, while the possibly-null data still flows
     * on and becomes an empty list in the UI state.
     */
    private val unknownActivities = activitiesLoader.data
        .onLoadingError { errors.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Refresh, it)) }
        .map { it.data }
    /**
     * The `Resource` wrapper is kept, not just its data, so the loading flag can be derived from
     * it.
     */
    private val contactsResource = contactsLoader.data
        .onLoadingError { errors.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Refresh, it)) }

    /**
     * `combine` emits only after each of the four sources has emitted at least once; until then
     * the initial state has empty lists, no loading flag and null settings.
     */
    val uiState = combine(
        hasCloakedIdentifier,
        contactsResource,
        communicationSettings,
        unknownActivities,
    ) { hasCloakedIdentifier, contactsResource, communicationSettings, activities ->
        val contacts = contactsResource.data.orEmpty()
        // For example, a `Resource.Loading` that carries cached contacts shows those contacts with
        // the loading flag set to true.
        CloakDetailContactsUiState(
            contacts,
            activities.orEmpty(),
            contactsResource is Resource.Loading,
            isSupportCloak.await(),
            !hasCloakedIdentifier,
            communicationSettings
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        CloakDetailContactsUiState(emptyList(), emptyList(), false, false, false, null)
    )

    /**
     * Receives Refresh, Block and Approve failures from the loaders and from the repository calls
     * below.
     */
    val errors = UiEventsFlow<CloakDetailContactsError>()

    /**
     * Each loader refreshes in its own coroutine, so a slow contacts refresh does not delay the
     * activity refresh.
     */
    fun refreshData() {
        viewModelScope.launch {
            contactsLoader.refresh()
        }
        viewModelScope.launch {
            activitiesLoader.refresh()
        }
    }

    override fun onAddNewContactClicked() {
        val emailId = emailIdentifier.value as? CloakedEmail
        val phoneNumberId = phoneNumberIdentifier.value as? CloakedPhoneNumber

        // Throws `IllegalStateException` when neither identifier is cloaked. With only a cloaked
        // email, the destination gets the email id and a null phone id.
        if (emailId == null && phoneNumberId == null) {
            error("Adding new contact should not be possible when neither a cloaked email nor phone number exist")
        }

        val destination = Destination.AddApprovedContact(
            identityId = identityId,
            cloakEmailId = emailId?.id,
            cloakPhoneNumberId = phoneNumberId?.id
        )
        navigator.navigate(destination)
    }

    override fun onUnblockContactClicked(contact: ContactUiState) {
        val destination = Destination.UnblockConfirmation(contact.contactId)
        navigator.navigate(destination)
    }

    override fun onBlockContactClicked(contact: ContactId) {
        viewModelScope.launch {
            // The single contact is sent as a one-item list, blocked locally first. A failure
            // is reported as a Block error.
            contactRepository.blockContacts(listOf(contact), blockLocallyFirst = true)
                .onFailure {
                    errors.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Block, RequestError.toRequestError(it)))
                }
        }
    }

    override fun onReviewClicked(contactId: ContactId, activityId: ActivityId) {
        val destination = Destination.PendingContactDetailsBottomSheet(contactId, activityId, identityId, false)
        navigator.navigate(destination)
    }

    override fun onContactClicked(contact: ContactUiState) {
        // Unknown contacts have no details destination, so a click on them does nothing. Blocked
        // and approved contacts open the same details screen.
        val destination = when (contact.contact.status) {
            ContactStatus.UNKNOWN -> null
            ContactStatus.BLOCKED, ContactStatus.APPROVED -> {
                Destination.ContactDetails(contact.contactId)
            }
        }

        if (destination != null) {
            navigator.navigate(destination)
        }
    }

    /**
     * Written only by `onDismissContactClicked`.
     */
    private val busy = MutableStateFlow(false)

    /**
     * Shown as a progress dialog while an approval request runs.
     */
    val dialogState: StateFlow<Boolean> = busy

    override fun onDismissContactClicked(contact: ContactId) {
        viewModelScope.launch {
            // The flag is set before the request so the progress dialog covers the whole approval.
            busy.value = true
            contactRepository.approveContact(contact, approveLocallyFirst = true)
                .onSuccess {
                    navigator.navigate(
                        Destination.ApproveContactSuccess(
                            contactId = contact,
                            cloakID = identityId
                        )
                    )
                }
                .onFailure { errors.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Approve, RequestError.toRequestError(it))) }
            // Reset after either outcome, once the success navigation or the error emission has
            // run.
            busy.value = false
        }
    }
}
