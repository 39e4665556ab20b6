package app.android.cloaked.features.identity.detail.contacts

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.base.onLoadingError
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
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class CloakDetailContactsViewModel(
    private val navigator: Navigator,
    private val contactRepository: ContactRepository,
    activityRepository: ActivityRepository,
    getCommunicationSettingsUseCase: GetCommunicationSettingsUseCase,
    identityRepository: IdentitiesRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), CloakDetailContactsActions {
    /**
     * The identity id must be in the saved state. A missing argument throws here, at construction.
     */
    private val identityId = checkNotNull(savedStateHandle.get<Long>("identity_id"))

    private val cloakFlow = identityRepository.observeCloak(identityId)
    /**
     * Collected eagerly so that refreshContacts can read the current identifier synchronously
     * through value. The value is null until the cloak first emits.
     */
    private val emailIdentifier = cloakFlow.map { it.email }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val phoneNumberIdentifier =
        cloakFlow.map { it.phoneNumber }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * WhileSubscribed with a false default, so it only reflects the cloak while uiState is being
     * collected.
     */
    private val hasCloakedIdentifier = cloakFlow.map { cloak ->
        cloak.email is CloakedEmail || cloak.phoneNumber is CloakedPhoneNumber
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    /**
     * The protected flag is read once from the first cloak emission and kept for the life of this
     * ViewModel, so later changes to it are not reflected in the UI state.
     */
    private val isSupportCloak = viewModelScope.async { cloakFlow.map(Cloak::isProtected).first() }

    /**
     * Loading and error emissions carry no data and are dropped, so only loaded settings reach the
     * combined state.
     */
    private val communicationSettings =
        getCommunicationSettingsUseCase.loadCommunicationSettings(identityId, viewModelScope)
            .data.map { it.data }.filterNotNull()

    private val contactsLoader = contactRepository.createContactPagingLoader(identityId, viewModelScope)
    private val activitiesLoader = activityRepository.createActivityLoader(identityId, viewModelScope)

    /**
     * A load error is reported as a Refresh error, and the resource is still passed on so the
     * state keeps any data it already had.
     */
    private val unknownActivities = activitiesLoader.data
        .onLoadingError { errors.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Refresh, it)) }
        .map { it.data }
    private val contactsResource = contactsLoader.data
        .onLoadingError { errors.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Refresh, it)) }

    /**
     * Nothing is emitted until all four flows have emitted at least once, and each emission waits
     * on isSupportCloak. Until then subscribers see the all-empty initial state.
     */
    val uiState = combine(
        hasCloakedIdentifier,
        contactsResource,
        communicationSettings,
        unknownActivities,
    ) { hasCloakedIdentifier, contactsResource, communicationSettings, activities ->
        val contacts = contactsResource.data.orEmpty()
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

    val errors = UiEventsFlow<CloakDetailContactsError>()

    /**
     * Both loaders refresh in separate coroutines, so one failing or being slow does not hold up
     * the other.
     */
    fun refreshData() {
        viewModelScope.launch {
            contactsLoader.refresh()
        }
        viewModelScope.launch {
            activitiesLoader.refresh()
        }
    }

    override fun refreshContacts() {
        // Only cloaked identifiers count. A plain email or number is treated like no identifier.
        val emailId = emailIdentifier.value as? CloakedEmail
        val phoneNumberId = phoneNumberIdentifier.value as? CloakedPhoneNumber

        // Throws rather than navigating when there is nothing to attach the new contact to.
        if (emailId == null && phoneNumberId == null) {
            error("Adding new contact should not be possible when neither a cloaked email nor phone number exist")
        }

        val destination = Destination.AddApprovedContact(
            identityId = identityId,
            emailIdentifierId = emailId?.id,
            phoneNumberIdentifierId = phoneNumberId?.id
        )
        navigator.goTo(destination)
    }

    override fun editContact(contact: ContactUiState) {
        val destination = Destination.UnblockConfirmation(contact.contactId)
        navigator.goTo(destination)
    }

    override fun onBlockContactClicked(contact: ContactId) {
        viewModelScope.launch {
            // The single contact is sent as a one-item list with the blocked flag set. A failure
            // is reported as a Block error.
            contactRepository.syncContacts(listOf(contact), isBlocked = true)
                .onFailure {
                    errors.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Block, RequestError.toRequestError(it)))
                }
        }
    }

    override fun setContactSortOrder(contactId: ContactId, activityId: Long) {
        val destination = Destination.PendingContactDetailsBottomSheet(contactId, activityId, identityId, false)
        navigator.goTo(destination)
    }

    override fun saveContact(contact: ContactUiState) {
        val destination = when (contact.contact.status) {
            // Pending contacts have no details screen here, so the tap does nothing.
            ContactStatus.Pending -> null
            ContactStatus.Blocked, ContactStatus.Approved -> {
                Destination.ContactDetails(contact.contactId)
            }
        }

        if (destination != null) {
            navigator.goTo(destination)
        }
    }

    private val busy = MutableStateFlow(false)

    override fun onApproveContactClicked(contact: ContactId) {
        viewModelScope.launch {
            // busy stays true until the request returns, and is cleared after both success and
            // failure.
            busy.value = true
            contactRepository.setContactFavorite(contact, favorite = true)
                .onSuccess {
                    navigator.goTo(
                        Destination.ApproveContactSuccess(
                            contactId = contact,
                            identityId = identityId
                        )
                    )
                }
                .onFailure { errors.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Approve, RequestError.toRequestError(it))) }
            busy.value = false
        }
    }
}
