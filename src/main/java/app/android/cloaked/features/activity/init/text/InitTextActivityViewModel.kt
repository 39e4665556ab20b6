/*
 * Runs the screen where the user types a phone number, or picks a saved contact, for a cloak
 * identity. At creation it loads the cloak named by the saved-state identity_id and derives its
 * colour pair, and it starts a debounced contact search over the typed text whose results also
 * gate the buttons. Pressing Next either reuses the chosen or exactly matching contact, or binds
 * the typed number as a new contact through the cloaked phone repository. It then emits sheet data
 * built from that contact, the cloak's own number and the verified personal phones. The sheet
 * callbacks are passed on as one-shot events.
 */
package app.android.cloaked.features.activity.init.text

import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.database.datastore.RealmContactDataStore
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.features.activity.init.ContactNameResultKey
import app.android.cloaked.features.activity.init.ContactNameStateHolder
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.parseColorOrDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class InitTextActivityViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    private val cloakedPhoneRepository: DefaultCloakedPhoneRepository,
    private val personalPhoneRepository: PersonalPhoneRepository,
    private val navigator: Navigator,
    private val contactDataStore: RealmContactDataStore,
    savedStateHandle: SavedStateHandle
) : ViewModel(),
    InitTextActivityActions,
    InitTextActivityStates {
    /**
     * Stays null until the first init coroutine loads the cloak; while it is null, no contact
     * search starts and Next does nothing.
     */
    internal var currentCloak: Cloak? = null
    private var contactsSearchJob: Job? = null
    /**
     * checkNotNull throws IllegalStateException if the saved state has no identity_id, so the view
     * model cannot be built without one.
     */
    private val identityId: Long = checkNotNull(savedStateHandle["identity_id"])
    private val _phoneNumberState =
        MutableStateFlow(ValidatedPhoneNumber())
    private val _isLoadingState = MutableStateFlow(false)
    /**
     * The init block gives this holder the cloak once it is loaded; onNextButtonClicked reads its
     * name as the first name when it binds a new contact.
     */
    override val contactNameStateHolder: ContactNameStateHolder = ContactNameStateHolder(
        navigator,
        viewModelScope,
        ContactNameResultKey.Text
    )
    val requestErrors = UiEventsFlow<RequestError>()
    private val _openSheet = UiEventsFlow<InitActivityInformationalSheetData>()
    private val _openVerificationFlow = UiEventsFlow<VerificationFlowData>()
    private val _sheetResult = UiEventsFlow<InitActivityInformationalSheetData>()
    private val _sheetEvents = UiEventsFlow<InitActivityInformationalSheetData>()
    private val _contacts = MutableStateFlow<List<ContactUiState>>(emptyList())
    private val _selectedContact = MutableStateFlow<ContactUiState?>(null)
    /**
     * Next shows for a valid typed number or a chosen contact; for example, a half-typed number
     * with a chosen contact still shows it. onNextButtonClicked checks the same condition again.
     */
    override val isNextButtonVisible: Flow<Boolean> =
        combine(_phoneNumberState, _selectedContact) { phoneNumberState, contact ->
            phoneNumberState.validity == NumberValidity.Valid || contact != null
        }

    /**
     * Shows only for a valid number with no matching contacts, which is the case where Next binds
     * a new contact and may use the entered name.
     */
    override val isContactNameButtonVisible: Flow<Boolean> =
        combine(_phoneNumberState, _contacts) { phoneNumberState, contacts ->
            phoneNumberState.validity == NumberValidity.Valid && contacts.isEmpty()
        }

    /**
     * Stays white on white until the cloak loads, so sheet data built before then carries these
     * defaults.
     */
    var colorPairs: ColorPairs = ColorPairs(Color.WHITE, Color.WHITE)

    init {
        viewModelScope.launch {
            // If getCloak returns null, currentCloak, the colours and the name holder's identity
            // all keep their defaults.
            identityRepository.getCloak(identityId)?.let { cloak ->
                currentCloak = cloak
                colorPairs = ColorPairs(
                    primary = cloak.primaryColor.parseColorOrDefault(),
                    secondary = cloak.secondaryColor.parseColorOrDefault()
                )
                contactNameStateHolder.identity = cloak
            }
        }

        viewModelScope.launch {
            // debounce(500) waits for a 500 ms pause in typing, and the filter drops text shorter
            // than 3 characters. For example, pausing on "55" starts nothing, while pausing on
            // "555" starts a search.
            _phoneNumberState
                .debounce(500)
                .filter { it.rawText.length >= 3 }
                .collectLatest { phoneNumberState ->
                    currentCloak?.let { cloak ->
                        contactsSearchJob =
                            viewModelScope.launch {
                                runContactsSearch(
                                    cloakId = cloak.id,
                                    query = phoneNumberState.rawText
                                )
                            }
                    }
                }
        }
    }

    private suspend fun runContactsSearch(
        cloakId: Long,
        query: String
    ) {
        // Collects the datastore's stream until the job is cancelled, and each emission replaces
        // the whole suggestion list, mapped with allowBlock set to true.
        contactDataStore
            .observeContactsByValue(
                identityId = cloakId,
                value = query
            ).collect { results ->
                _contacts.value = results.map { ContactUiState(it, allowBlock = true) }
            }
    }

    /**
     * Backed by the stream that onSheetDismissed feeds, while sheetResults is backed by the one
     * that onInformationalSheetAction feeds.
     */
    override val sheetDismissals: UiEventsFlow<InitActivityInformationalSheetData>
        get() = _sheetResult

    override val sheetResults: UiEventsFlow<InitActivityInformationalSheetData>
        get() = _sheetEvents

    /**
     * Backed by the stream that both the Next flow and onSheetConfirm emit into.
     */
    override val sheetEvents: UiEventsFlow<InitActivityInformationalSheetData>
        get() = _openSheet

    /**
     * Clears the chosen contact and the typed number, and cancels the search before emptying the
     * list, so a running collect cannot fill the list again.
     */
    override fun onRetry() {
        _selectedContact.value = null
        _phoneNumberState.value = ValidatedPhoneNumber()
        contactsSearchJob?.cancel()
        contactsSearchJob = null
        _contacts.value = emptyList()
    }

    override val contacts: StateFlow<List<ContactUiState>>
        get() = _contacts
    override val selectedContact: StateFlow<ContactUiState?>
        get() = _selectedContact

    /**
     * Keeps the chosen contact, which keeps Next visible, but stops the search and empties the
     * suggestion list.
     */
    override fun onContactSelected(contact: ContactUiState) {
        _selectedContact.value = contact
        contactsSearchJob?.cancel()
        contactsSearchJob = null
        _contacts.value = emptyList()
    }

    /**
     * Suggestions are cleared only below 3 characters; for longer text the old results stay until
     * the next debounced search replaces them. The running search is cancelled so that results for
     * the old query cannot overwrite the list.
     */
    override fun onPhoneNumberChanged(newState: ValidatedPhoneNumber) {
        _phoneNumberState.value = newState
        if (newState.rawText.length < 3) {
            _contacts.value = emptyList()
        }
        contactsSearchJob?.cancel()
        contactsSearchJob = null
    }

    /**
     * Resets the form through onRetry, which clears the number and the chosen contact and cancels
     * the search as well.
     */
    override fun onContinue() {
        _phoneNumberState.value = ValidatedPhoneNumber()
        onRetry()
        contactsSearchJob?.cancel()
        contactsSearchJob = null
    }

    override val verificationEvents: UiEventsFlow<VerificationFlowData>
        get() = _openVerificationFlow
    /**
     * Set to true while bindContactPhoneNumber runs and set back to false on both success and
     * failure.
     */
    override val isVerifying: MutableStateFlow<Boolean>
        get() = _isLoadingState

    /**
     * Sends the data back out on the same stream that Next uses, so collectors of sheetEvents get
     * it again.
     */
    override fun onSheetConfirm(data: InitActivityInformationalSheetData) {
        _openSheet.offerSucceeded(data)
    }

    override fun onAddNewVerifiedPhone(data: VerificationFlowData) {
        // emit suspends, so it runs in a coroutine, while the other relays use offerSucceeded
        // directly.
        viewModelScope.launch {
            _openVerificationFlow.emit(data)
        }
    }

    override fun onInformationalSheetAction(data: InitActivityInformationalSheetData) {
        _sheetEvents.offerSucceeded(data)
    }

    /**
     * Starts at construction, alongside the cloak load; any failure becomes an empty list, so
     * awaiting it in onNextButtonClicked does not throw on a failed fetch.
     */
    private val personalPhonesTask = viewModelScope.async {
        personalPhoneRepository.getPersonalPhones().fold(
            onSuccess = { it },
            onFailure = { emptyList() }
        )
    }

    override fun onNextButtonClicked() {
        if (_phoneNumberState.value.validity == NumberValidity.Valid || _selectedContact.value != null) {
            // The press is silently ignored if no cloak is loaded or if its phone number is not a
            // CloakedPhoneNumber.
            val cloakedPhone = currentCloak?.phoneNumber as? CloakedPhoneNumber
            val cloakId = currentCloak?.id
            if (cloakedPhone != null && cloakId != null) {
                viewModelScope.launch {
                    // An explicit choice comes first; otherwise a suggestion whose
                    // originalInformation equals the typed number is reused, so typing an existing
                    // contact's number does not bind it a second time.
                    val selectedContact = _selectedContact.value
                        ?: _contacts.value.find { it.originalInformation == _phoneNumberState.value.number }

                    val personalPhones = personalPhonesTask.await()

                    if (selectedContact != null) {
                        val data = InitActivityInformationalSheetData(
                            verifiedPersonalData = personalPhones.orEmpty().filter { it.verified }.map { it.number },
                            cloakedContactData = selectedContact.cloakedInformation,
                            ourCloakedInfo = cloakedPhone.number,
                            colorPairs = colorPairs,
                            type = InitActivityInformationalSheetType.Text
                        )
                        _openSheet.emit(data)
                    } else {
                        // Used when no contact was chosen or matched: the typed number is bound as
                        // a new contact on this cloak's phone.
                        _isLoadingState.value = true
                        cloakedPhoneRepository.bindContactPhoneNumber(
                            userId = cloakId,
                            cloakedPhoneId = cloakedPhone.id,
                            rawPhoneNumber = _phoneNumberState.value.number,
                            firstName = contactNameStateHolder.value.name.ifEmpty { null },
                            lastName = null,
                        ).fold(
                            onSuccess = { contact ->
                                _isLoadingState.value = false
                                val sheetData = InitActivityInformationalSheetData(
                                    verifiedPersonalData = personalPhones.orEmpty().filter { it.verified }.map { it.number },
                                    cloakedContactData = contact.cloakedContactPhone,
                                    ourCloakedInfo = cloakedPhone.number,
                                    colorPairs = colorPairs,
                                    type = InitActivityInformationalSheetType.Text
                                )
                                _openSheet.emit(sheetData)
                            },
                            onFailure = {
                                _isLoadingState.value = false
                                requestErrors.offerSucceeded(RequestError.throwableToRequestErrorInstance(it))
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onSheetDismissed(data: InitActivityInformationalSheetData) {
        _sheetResult.offerSucceeded(data)
    }
}
