/*
 * Backs an email compose screen for one identity. The draft (sender, To and CC recipients,
 * subject, body and contact suggestions) lives in one MutableStateFlow that is exposed read-only
 * as uiState, and every UI action rewrites it through update. Text typed into a recipient field
 * goes to an input value, and debounced collectors in init turn it into a contact search whose
 * results become suggestions. The text becomes a recipient chip through onRecipientTypeChanged or
 * addSuggestedContact, while the sender address arrives asynchronously from the identity
 * repository. Sending checks the draft and posts it through the activity repository; on success it
 * reports a result to the navigator and goes back, and otherwise it emits an error message on
 * events.
 */
package app.android.cloaked.features.activity.detail.email.compose

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.validator.DefaultEmailValidator
import app.android.cloaked.utils.validator.EmailValidator
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class EmailComposeViewModel @Inject constructor(
    private val activityRepository: ActivityRepository,
    private val identityRepository: IdentitiesRepository,
    private val contactRepository: ContactRepository,
    savedStateHandle: SavedStateHandle,
    emailValidator: DefaultEmailValidator,
    private val navigator: Navigator,
    private val context: Application
) : ViewModel(),
    EmailComposeViewState,
    EmailComposeViewAction {

    /**
     * Stored as the EmailValidator interface, and the rest of the class uses only its validate
     * check, called whenever a recipient chip is created.
     */
    private val emailValidator: EmailValidator = emailValidator

    /**
     * Read as Number so that either an Int or a Long stored under the key works. A missing key
     * makes checkNotNull throw IllegalStateException, so the view model cannot be built.
     */
    val identityId: Long =
        checkNotNull(savedStateHandle.get<Number>("identity_id")).toLong()
    /**
     * This key is also required. A blank value is allowed and means the draft starts with no
     * recipient.
     */
    private val sendToEmail: String =
        checkNotNull(savedStateHandle["send_to_email"])

    /**
     * Started at construction so the lookup runs alongside the rest of setup. A missing cloak or
     * missing email yields null.
     */
    private val cloakedEmail = viewModelScope.async {
        identityRepository.getCloak(identityId)?.email?.emailAddress
    }

    /**
     * A non-blank address becomes the only initial To recipient, with label and email both set to
     * it.
     */
    private val mutableUiState = MutableStateFlow(
        if (sendToEmail.isBlank()) {
            EmailComposeUiState.EMPTY
        } else {
            EmailComposeUiState.EMPTY.copy(
                recipients = listOf(
                    ToRecipientEmailHolder(
                        label = sendToEmail,
                        email = sendToEmail
                    )
                )
            )
        }
    )

    override val uiState = mutableUiState.asStateFlow()
    /**
     * Carries one-off messages for the UI, such as validation errors and send errors.
     */
    val events = UiEventsFlow<String>()
    /**
     * Holds the running contact search so that the next search can cancel it.
     */
    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            // distinctUntilChanged ignores state updates that leave this field unchanged, debounce
            // waits for 500 ms without typing, and collectLatest drops a pending search when new
            // text arrives. Blank text starts no search, and that includes the clearing done after
            // a recipient is added.
            mutableUiState.map { it.recipientInputValue }
                .distinctUntilChanged()
                .debounce(500)
                .collectLatest { value ->
                    if (value.isNotBlank()) {
                        onSearchEmailContact(
                            query = value,
                            recipientType = RecipientType.TO
                        )
                    }
                }
        }

        viewModelScope.launch {
            // Runs the same pipeline for the CC input field, but tags the search as CC so its
            // results are filtered against the CC list.
            mutableUiState.map { it.ccRecipientInputValue }
                .distinctUntilChanged()
                .debounce(500)
                .collectLatest { value ->
                    if (value.isNotBlank()) {
                        onSearchEmailContact(
                            query = value,
                            recipientType = RecipientType.CC
                        )
                    }
                }
        }

        viewModelScope.launch {
            // If the identity has no cloaked email, from keeps the value it has in EMPTY.
            cloakedEmail.await()?.let { cloakedEmail ->
                mutableUiState.update { uiState ->
                    uiState.copy(from = cloakedEmail)
                }
            }
        }
    }

    /**
     * The checks run in order and only the first failing one is reported. For example, with no
     * recipients and a blank subject, only the no-recipient message is emitted. CC may be empty,
     * but an invalid CC entry blocks sending just like an invalid To entry.
     */
    override fun onSendClicked() {
        val currentState = mutableUiState.value
        val recipients = currentState.recipients

        when {
            recipients.isEmpty() -> events.offerSucceeded(
                context.getString(R.string.email_compose_error_no_recipient)
            )
            recipients.any { it.isInvalid } || currentState.cc.any { it.isInvalid } -> events.offerSucceeded(
                context.getString(R.string.email_compose_error_invalid_emails)
            )
            currentState.subject.isBlank() -> events.offerSucceeded(
                context.getString(R.string.email_compose_error_no_subject)
            )
            currentState.content.isBlank() -> events.offerSucceeded(
                context.getString(R.string.email_compose_error_no_content)
            )
            else -> {
                // Set before the coroutine starts so the UI can show progress at once.
                mutableUiState.update { uiState ->
                    uiState.copy(isSendingEmail = true)
                }

                viewModelScope.launch {
                    // The payload is read from the state current when the coroutine runs, and it
                    // carries only the email addresses, not the labels.
                    val composeEmailData = with(mutableUiState.value) {
                        ComposeEmailData(
                            recipients = this.recipients.map { it.email },
                            cc = cc.map { it.email },
                            subject = subject,
                            content = content
                        )
                    }
                    activityRepository.sendComposedEmail(
                        identityId = identityId,
                        data = composeEmailData
                    ).also {
                        // also runs before onSuccess and onFailure, so the sending flag is cleared
                        // on both outcomes, before navigating away or showing the error.
                        mutableUiState.update { uiState ->
                            uiState.copy(isSendingEmail = false)
                        }
                    }.onSuccess {
                        // The result under this key tells the previous screen that the email went
                        // out, and it is sent before navigating back.
                        navigator.sendResult(
                            NavigationResult(
                                resultKey = "email_send_successful_result",
                                result = Unit
                            )
                        )
                        navigator.navigateBack(null)
                    }.onFailure {
                        // The failure is mapped to a RequestError and turned into a user-readable
                        // string with the application context.
                        val errorMessage: String = RequestError.throwableToRequestErrorInstance(it).toErrorMessage(
                            context = context
                        )
                        events.emit(errorMessage)
                    }
                }
            }
        }
    }

    override fun onClose() {
        navigator.navigateBack(null)
    }

    /**
     * Stores the raw text; whether it is blank is checked only when sending.
     */
    override fun updateSubject(subject: String) {
        mutableUiState.update { uiState ->
            uiState.copy(subject = subject)
        }
    }

    override fun updateContent(content: String) {
        mutableUiState.update { uiState ->
            uiState.copy(content = content)
        }
    }

    // Drops the selected recipients, or selects the first one when none is selected yet.
    override fun onRecipientTypeClicked(recipientType: RecipientType) {
        when (recipientType) {
            RecipientType.TO -> {
                val currentState = mutableUiState.value

                if (currentState.recipients.isNotEmpty()) {
                    // Example with [a, b] and nothing selected: the first click gives [a selected,
                    // b], and a second click removes a and leaves [b]. The selection check is
                    // redone inside update against the newest list.
                    mutableUiState.update { uiState ->
                        val finalToRecipients = if (uiState.recipients.any { it.isSelected }) {
                            uiState.recipients.filterNot { it.isSelected }
                        } else {
                            val firstRecipient = uiState.recipients.first().let {
                                // No entry is selected in this branch, so negating the flag always
                                // selects the first entry.
                                it.copy(isSelected = !it.isSelected)
                            }
                            listOf(firstRecipient) + uiState.recipients.drop(1)
                        }
                        uiState.copy(recipients = finalToRecipients)
                    }
                }
            }
            RecipientType.CC -> {
                val currentState = mutableUiState.value

                if (currentState.cc.isNotEmpty()) {
                    // Applies the same select-then-drop behavior to the CC list.
                    mutableUiState.update { uiState ->
                        val finalToRecipients = if (uiState.cc.any { it.isSelected }) {
                            uiState.cc.filterNot { it.isSelected }
                        } else {
                            val firstRecipient = uiState.cc.first().let {
                                it.copy(isSelected = !it.isSelected)
                            }
                            listOf(firstRecipient) + uiState.cc.drop(1)
                        }
                        uiState.copy(cc = finalToRecipients)
                    }
                }
            }
        }
    }

    /**
     * Only stores the typed text in the matching input field. The debounced collectors in init
     * react to it with a search, and the text becomes a recipient only in onRecipientTypeChanged
     * or addSuggestedContact.
     */
    override fun addRecipient(recipient: String, recipientType: RecipientType) {
        when (recipientType) {
            RecipientType.TO -> mutableUiState.update { uiState ->
                uiState.copy(recipientInputValue = recipient)
            }
            RecipientType.CC -> mutableUiState.update { uiState ->
                uiState.copy(ccRecipientInputValue = recipient)
            }
        }
    }

    /**
     * Toggles isSelected on entries equal (==) to the given holder and leaves the others
     * unchanged. Nothing leaves the list here; selected entries are dropped in
     * onRecipientTypeClicked.
     */
    override fun removeRecipient(recipientEmailHolder: RecipientEmailHolder) {
        when (recipientEmailHolder) {
            is ToRecipientEmailHolder -> {
                mutableUiState.update { uiState ->
                    val updatedRecipients = uiState.recipients.map { toRecipient ->
                        val isSelected = if (toRecipient == recipientEmailHolder) {
                            !toRecipient.isSelected
                        } else {
                            toRecipient.isSelected
                        }
                        toRecipient.copy(isSelected = isSelected)
                    }
                    uiState.copy(recipients = updatedRecipients)
                }
            }
            is CcRecipientEmailHolder -> {
                // Applies the same toggle to the CC list.
                mutableUiState.update { uiState ->
                    val updatedRecipients = uiState.cc.map { toRecipient ->
                        val isSelected = if (toRecipient == recipientEmailHolder) {
                            !toRecipient.isSelected
                        } else {
                            toRecipient.isSelected
                        }
                        toRecipient.copy(isSelected = isSelected)
                    }
                    uiState.copy(cc = updatedRecipients)
                }
            }
        }
    }

    override fun onRecipientTypeChanged(recipientType: RecipientType) {
        when (recipientType) {
            RecipientType.TO -> {
                val currentState = mutableUiState.value
                if (currentState.recipientInputValue.isNotBlank()) {
                    val containsItem = currentState.recipients
                        .any { it.email == currentState.recipientInputValue.trim() }

                    if (!containsItem) {
                        mutableUiState.update { uiState ->
                            val currentRecipientInputValue = uiState.recipientInputValue.trim()
                            // The chip is added even when validation fails. It is only flagged
                            // isInvalid, and that flag later blocks sending.
                            val updatedRecipients = listOf(
                                ToRecipientEmailHolder(
                                    label = currentRecipientInputValue,
                                    email = currentRecipientInputValue,
                                    isInvalid = !emailValidator.validate(currentRecipientInputValue)
                                )
                            ) + uiState.recipients

                            uiState.copy(
                                recipients = updatedRecipients,
                                recipientInputValue = ""
                            )
                        }
                    }
                }
            }
            RecipientType.CC -> {
                val currentState = mutableUiState.value
                if (currentState.ccRecipientInputValue.isNotBlank()) {
                    val containsItem = currentState.cc.any {
                        it.email == currentState.ccRecipientInputValue.trim()
                    }

                    if (!containsItem) {
                        mutableUiState.update { uiState ->
                            val currentRecipientInputValue = uiState.ccRecipientInputValue.trim()
                            // Does the same for CC, with the selection flag set to false
                            // explicitly.
                            val updatedRecipients = listOf(
                                CcRecipientEmailHolder(
                                    label = currentRecipientInputValue,
                                    email = currentRecipientInputValue,
                                    isInvalid = !emailValidator.validate(currentRecipientInputValue),
                                    isSelected = false
                                )
                            ) + uiState.cc

                            uiState.copy(
                                ccRecipientInputValue = "",
                                cc = updatedRecipients
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each emission of the repository flow replaces the suggestion list, so a flow that emits more
     * than once refreshes the suggestions as its results change.
     */
    private fun onSearchEmailContact(
        query: String,
        recipientType: RecipientType
    ) {
        // The To and CC searches share one suggestion list, so a new search of either stops the
        // previous one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            contactRepository.findEmailContacts(searchQuery = query.trim()).collect { result ->
                val contacts = result.map { contact ->
                    ContactUiState(contact, true)
                }

                // Suggest only contacts that are not already among the recipients of this type.
                val filteredContacts = contacts.filter { contact ->
                    val includedContacts = when (recipientType) {
                        // Recipients are read from the live state at each emission, so an address
                        // added after the search started is still filtered out.
                        RecipientType.TO -> mutableUiState.value.recipients.map { recipient -> recipient.email }
                        RecipientType.CC -> mutableUiState.value.cc.map { recipient -> recipient.email }
                    }
                    includedContacts.all { recipient -> recipient != contact.cloakedInformation.trim() }
                }

                mutableUiState.update { uiState ->
                    uiState.copy(
                        suggestedEmailContacts = filteredContacts.sortedWith(
                            compareBy<ContactUiState> {
                                // Locale.ROOT keeps lowercasing independent of the device
                                // language. This gives a case-insensitive order by name and then
                                // by address, so "bob" sorts before "Carol".
                                it.displayName.lowercase(Locale.ROOT)
                            }.thenBy {
                                it.cloakedInformation.lowercase(Locale.ROOT)
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * Adds a picked suggestion to the front of the chosen list, labelled by display name for a
     * named contact and by address otherwise. It then clears both the suggestions and that input
     * field. A contact whose trimmed address is already in the list is ignored, and the
     * suggestions and input stay as they were.
     */
    override fun addSuggestedContact(contact: ContactUiState, recipientType: RecipientType) {
        val cloakedInformation = contact.cloakedInformation.trim()

        when (recipientType) {
            RecipientType.TO -> {
                val containsRecipient = mutableUiState.value.recipients.any { recipient ->
                    recipient.email == cloakedInformation
                }

                if (!containsRecipient) {
                    mutableUiState.update { uiState ->
                        val label = if (contact.isNamed) {
                            contact.displayName
                        } else {
                            contact.cloakedInformation
                        }
                        uiState.copy(
                            suggestedEmailContacts = emptyList(),
                            recipients = listOf(
                                ToRecipientEmailHolder(
                                    label = label,
                                    email = contact.cloakedInformation,
                                    isInvalid = !emailValidator.validate(cloakedInformation)
                                )
                            ) + uiState.recipients,
                            recipientInputValue = ""
                        )
                    }
                }
            }
            // Does the same as the To branch, applied to the CC list and the CC input field.
            RecipientType.CC -> {
                val containsRecipient = mutableUiState.value.cc.any { recipient ->
                    recipient.email == cloakedInformation
                }

                if (!containsRecipient) {
                    mutableUiState.update { uiState ->
                        val label = if (contact.isNamed) {
                            contact.displayName
                        } else {
                            contact.cloakedInformation
                        }
                        uiState.copy(
                            suggestedEmailContacts = emptyList(),
                            cc = listOf(
                                CcRecipientEmailHolder(
                                    label = label,
                                    email = contact.cloakedInformation,
                                    isInvalid = !emailValidator.validate(cloakedInformation),
                                    isSelected = false
                                )
                            ) + uiState.cc,
                            ccRecipientInputValue = ""
                        )
                    }
                }
            }
        }
    }
}
