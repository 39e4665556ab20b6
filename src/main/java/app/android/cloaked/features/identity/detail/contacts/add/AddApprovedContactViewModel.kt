/*
 * Drives the add-approved-contact screen for one identity. Ids from the navigation arguments
 * choose the starting page, and input callbacks update the validity flag. The create callbacks
 * bind the entered phone number or email through a repository. The page and the email text live in
 * SavedStateHandle, so they survive process recreation, while the phone number is held only in
 * memory. Success navigates to the confirmation destination, failure emits a one-shot error, and
 * isLoading brackets each request.
 */
package app.android.cloaked.features.identity.detail.contacts.add

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CloakedEmailRepository
import app.android.cloaked.repository.cloaked.CloakedPhoneRepository
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.validator.DefaultEmailValidator
import app.android.cloaked.utils.validator.EmailValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddApprovedContactViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    emailValidator: DefaultEmailValidator,
    private val navigator: Navigator,
    cloakedPhoneRepository: DefaultCloakedPhoneRepository,
    private val cloakedEmailRepository: CloakedEmailRepository,
    analyticsManager: AnalyticsManager,
):ViewModel(),AddApprovedContactActions {
    /**
     * Injected as the concrete class but stored as the interface, so the rest of the class only
     * uses the interface's members.
     */
    private val emailValidator: EmailValidator = emailValidator
    private val cloakedPhoneRepository: CloakedPhoneRepository = cloakedPhoneRepository
    /**
     * checkNotNull throws IllegalStateException during construction if an argument is missing; a
     * negative cloak id means that kind of cloak is absent.
     */
    private val identityId: Long = checkNotNull(savedStateHandle.get<Long>("identity_id"))
    private val cloakEmailId: Long = checkNotNull(savedStateHandle.get<Long>("cloak_email_id"))
    private val cloakPhoneId: Long = checkNotNull(savedStateHandle.get<Long>("cloak_phone_id"))

    /**
     * For example, email id 5 and phone id -1 gives AddEmail; if both ids are negative,
     * construction fails with an error.
     */
    private fun pageFor(): AddApprovedContactPage =
        // if both are set, let the user choose which kind of contact to add
        if(cloakEmailId >= 0L && cloakPhoneId >= 0L) AddApprovedContactPage.ChooseType
        // if phone id is smaller than 0: We have a email cloaked. Lets add an email contact
        else if (cloakEmailId >= 0L) AddApprovedContactPage.AddEmail
        // if email id is smaller than 0: We have a phone cloaked. Lets add an phone contact
        else if (cloakPhoneId >= 0L) AddApprovedContactPage.AddPhone
        else error("Either cloak email id or cloak phone id need to be set in order to add a contact")
    /**
     * The argument is evaluated on every construction, but it is only used when no saved
     * "current_page" exists, so a restored page wins.
     */
    val currentPage = savedStateHandle.getStateFlow("current_page", pageFor())
    val isLoading = MutableStateFlow(false)
    /**
     * Errors go out as UI events rather than state, so each failure is delivered as its own event.
     */
    val errors = UiEventsFlow<RequestError>()

    init {
        analyticsManager.track(ContactsEvent.AddApprovedContactScreen)
    }

    private var phoneNumber: ValidatedPhoneNumber = ValidatedPhoneNumber()
    /**
     * Shared by both input pages; whichever input was edited last sets it.
     */
    val isContactInputValid = MutableStateFlow(false)
    val emailInput = savedStateHandle.getStateFlow("email_input", "")

    override fun onCreatePhoneContactClicked() {
        if (cloakPhoneId <= 0L) return
        // The number is checked again here, so a click while the number is invalid does nothing
        // even if the button stays enabled.
        if (phoneNumber.validity != NumberValidity.Valid) return

        viewModelScope.launch {
            isLoading.value = true
            // Runs inside viewModelScope, so the request is cancelled if the ViewModel is cleared.
            cloakedPhoneRepository.bindContactPhoneNumber(
                userId = identityId,
                cloakedPhoneId = cloakPhoneId,
                rawPhoneNumber = phoneNumber.number,
                firstName = null,
                lastName = null,
            )
                .onSuccess {
                    navigator.navigate(Destination.ApproveContactSuccess(it.id, identityId))
                } .onFailure {
                    errors.emit(RequestError.fromThrowable(it))
                }
            // Reached after either branch, so the loading flag is cleared for both success and
            // failure.
            isLoading.value = false
        }
    }

    override fun onPhoneNumberChanged(validatedPhoneNumber: ValidatedPhoneNumber) {
        phoneNumber = validatedPhoneNumber
        isContactInputValid.value = validatedPhoneNumber.validity == NumberValidity.Valid
    }

    override fun onCreateEmailContactClicked() {
        if (cloakEmailId <= 0L) return
        // Validates the saved email text, which is the same value that is sent below.
        if(!emailValidator.validate(emailInput.value)) return

        viewModelScope.launch {
            isLoading.value = true
            cloakedEmailRepository.bindContactEmail(
                identityId = identityId,
                contactId = cloakEmailId,
                email = emailInput.value,
            )
                .onSuccess {
                    navigator.navigate(Destination.ApproveContactSuccess(it.id, identityId))
                }
                .onFailure {
                    errors.emit(RequestError.fromThrowable(it))
                }
            isLoading.value = false
        }
    }

    override fun onEmailInputChanged(newInput: String) {
        // Writing this key also updates emailInput, because that flow reads from the same
        // SavedStateHandle key.
        savedStateHandle["email_input"] = newInput
        isContactInputValid.value = emailValidator.validate(newInput)
    }

    override fun onContactTypeSelected(contactType: ContactType) {
        // Writing the key updates currentPage, so the screen moves from ChooseType to the chosen
        // form.
        savedStateHandle["current_page"] = when (contactType) {
            ContactType.EMAIL -> AddApprovedContactPage.AddEmail
            ContactType.PHONE -> AddApprovedContactPage.AddPhone
        }
    }
}
