/*
 * Backs an activity-selection bottom sheet for one identity. It reads the identity id from saved
 * state, observes that cloak, and derives its email and phone identifiers. Contacts from a paging
 * loader are narrowed to approved ones. These three streams combine into a string resource id for
 * the sheet's sub-heading, and contact loading errors go out as refresh error events.
 */
package app.android.cloaked.features.identity.detail.initactivity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.features.identity.detail.contacts.CloakDetailContactsError
import app.android.cloaked.features.identity.detail.contacts.CloakDetailContactsErrorType
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ComposeActivityBottomSheetViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        val navigator: Navigator,
        private val contactRepository: ContactRepository,
        identityRepository: IdentitiesRepository
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when "identity_id" is absent, so the view model
     * can only be built with that argument set.
     */
    val identityId: Long = checkNotNull(savedStateHandle.get<Long>("identity_id"))

    val cloakFlow = identityRepository.observeCloak(identityId)

    /**
     * Started eagerly so a current value exists from creation; it stays null until the cloak
     * emits, and is null whenever the cloak or its email is null.
     */
    val emailIdentifierState = cloakFlow.map { it?.email }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Same as the email state: null while the cloak or its phone number is missing.
     */
    val phoneIdentifierState = cloakFlow.map { it?.phoneNumber }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * CachingDataLoader holding a list of Contact.
     */
    lateinit var contactsLoader: CachingDataLoader<List<Contact>>

    // Loading errors of the contacts are reported as refresh errors
    private val contactsFlow: Flow<Resource<List<Contact>>> =
        contactRepository.createContactPagingLoader(identityId, viewModelScope)
                .data
                .onLoadingError {
                    // The error is emitted as a Refresh-type CloakDetailContactsError on the
                    // events flow.
                    events.emit(CloakDetailContactsError(CloakDetailContactsErrorType.Refresh, it))
                }

    /**
     * A Resource with null data yields an empty list, so the sub-heading reads it as having no
     * contacts. Only APPROVED contacts are kept, each with allowBlock set to true.
     */
    val contactUiStates: StateFlow<List<ContactUiState>> = contactsFlow
            .map { contacts ->
                contacts.data
                        ?.filter { it.status == ContactStatus.APPROVED }
                        ?.map { ContactUiState(it, allowBlock = true) }
                        ?: emptyList()
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The first matching branch wins. For example, an email with a null phone and an empty contact
     * list gives email_contacts_empty. Neither identifier gives esoteric, which is also the value
     * before any subscriber arrives. WhileSubscribed runs the combine only while the flow is
     * collected.
     */
    val subHeading: StateFlow<Int> = combine(
            emailIdentifierState,
            phoneIdentifierState,
            contactUiStates
    ) { emailFCIdentifier, phoneNumberFCIdentifier, contacts ->
        when {
            // Each contacts-empty branch must stay above its broader twin, or it could never
            // match.
            emailFCIdentifier is CloakedEmail && phoneNumberFCIdentifier is CloakedPhoneNumber && contacts.isEmpty() -> R.string.activity_selection_modal_text_contacts_empty
            emailFCIdentifier is CloakedEmail && phoneNumberFCIdentifier is CloakedPhoneNumber -> R.string.activity_selection_modal_text_email_and_sms
            emailFCIdentifier is CloakedEmail && contacts.isEmpty() -> R.string.activity_selection_modal_text_email_contacts_empty
            emailFCIdentifier is CloakedEmail -> R.string.activity_selection_modal_text_email
            phoneNumberFCIdentifier is CloakedPhoneNumber && contacts.isEmpty() -> R.string.activity_selection_modal_text_sms_contacts_empty
            phoneNumberFCIdentifier is CloakedPhoneNumber -> R.string.activity_selection_modal_text_sms
            else -> R.string.activity_selection_modal_text_esoteric
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), R.string.activity_selection_modal_text_esoteric)

    private val loading = MutableStateFlow(false)
    /**
     * Carries the contact errors emitted by the contacts flow.
     */
    private val events = UiEventsFlow<CloakDetailContactsError>()

}
