/*
 * Holds the state of a basic-information sign-up form (SSN, first and last name, birth date,
 * email) and prefills it from stored user data. Each input lives in the SavedStateHandle under its
 * own key, is written through the on...Changed actions, and is read back as a StateFlow.
 * formInputs combines the five inputs into one value with a completeness flag. Error flags are
 * separate MutableStateFlows, set by the check actions or by onBirthDateInputChanged, and combined
 * into formErrors. On creation, two concurrent jobs fetch prefill data and write it only into
 * fields still at their defaults.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.features.profile.parseDate
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserAutofillRepository
import app.android.cloaked.utils.validator.DefaultEmailValidator
import app.android.cloaked.utils.validator.EmailValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.time.LocalDate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class KYCSignUpBasicInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userAutofillRepository: UserAutofillRepository,
    private val personalEmailRepository: PersonalEmailRepository,
    emailValidator: DefaultEmailValidator,
    private val navigator: Navigator,
    dateTimeProvider: DefaultDateTimeProvider,
) : ViewModel(), KYCSignUpBasicInfoActions {
    private val savedStateHandle = savedStateHandle
    private val emailValidator: EmailValidator = emailValidator
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider
    val ssnInput = savedStateHandle.getStateFlow("ssn_input", "")
    val firstNameInput = savedStateHandle.getStateFlow("first_name_input", "")
    val lastNameInput = savedStateHandle.getStateFlow("last_name_input", "")
    /**
     * Defaults to today's date, which the prefill logic treats as not yet set, so a user who picks
     * today also counts as unset.
     */
    val birthDateInput = savedStateHandle.getStateFlow("birth_date_input", dateTimeProvider.getToday())
    val emailInput = savedStateHandle.getStateFlow("email_address_input", "")
    /**
     * The form is complete when both names are non-empty, the email passes the validator, the SSN
     * has exactly 9 characters and the birth date is strictly before today minus 18 years; a birth
     * date exactly 18 years ago fails, one day earlier passes.
     */
    val formInputs = combine(
        ssnInput,
        firstNameInput,
        lastNameInput,
        birthDateInput,
        emailInput
    ) { ssn, firstName, lastName, birthDate, emailAddress ->
        val complete = firstName.isNotEmpty() && lastName.isNotEmpty() && emailValidator.validate(
            emailAddress
        ) && ssn.length == 9 &&
                (birthDate.isBefore(
                    dateTimeProvider.getToday().minusYears(18)
                ))

        // Shared with SharingStarted.Eagerly, so value stays current without collectors, starting
        // from BasicInfoFormInputs.EMPTY.
        BasicInfoFormInputs(
            ssn,
            firstName,
            lastName,
            birthDate,
            emailAddress,
            complete
        )

    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        BasicInfoFormInputs.EMPTY
    )
    /**
     * Error flags start false and are not derived from the inputs; they change only through the
     * actions below.
     */
    private val ssnInvalid = MutableStateFlow(false)
    // Set when the birth date is less than 18 years before today
    private val birthDateValid = MutableStateFlow(false)
    private val emailInvalid = MutableStateFlow(false)
    val formErrors = combine(
        ssnInvalid,
        birthDateValid,
        emailInvalid
    ) { ssn, birthDate, emailAddress, ->
        BasicInfoFormErrors(
            ssn,
            birthDate,
            emailAddress
        )

    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        BasicInfoFormErrors(
            false,
            false,
            false
        )
    )
    /**
     * Turns true once either prefill job finds data and is never reset here.
     */
    val prefilled = MutableStateFlow(false)

    init {
        // The two child launches run concurrently, and the joins only make this coroutine wait for
        // both; an exception in one child also cancels its sibling.
        viewModelScope.launch {
            // Fetch autofill data (name, dob)
            val prefillAutofillJob = launch {
                // Waits for the first non-null data from a loader created with refreshOnCreate =
                // true; without such an emission this job stays suspended.
                val autofillState =
                    userAutofillRepository.createAutofillLoader(viewModelScope, refreshOnCreate = true).data
                        .mapNotNull { it.data }
                        .first()

                val firstName = autofillState.firstName
                val dob = autofillState.dob
                val lastName = autofillState.lastName

                // Any one non-empty value marks the form prefilled, even when the matching inputs
                // already hold user text and nothing is overwritten.
                if (!firstName.isNullOrEmpty() || !lastName.isNullOrEmpty() || !dob.isNullOrEmpty()) {
                    prefilled.value = true

                    if (firstNameInput.value.isEmpty()) {
                        // Goes through the action so the value lands in the SavedStateHandle like
                        // a user edit; a null name becomes an empty string.
                        onFirstNameInputChanged(firstName.orEmpty())
                    }
                    if (lastNameInput.value.isEmpty()) {
                        onLastNameInputChanged(lastName.orEmpty())
                    }

                    val todayDate = dateTimeProvider.getToday()
                    // Replaced only while the date still equals today's default and the dob string
                    // parses; onBirthDateInputChanged also recomputes birthDateValid.
                    if (birthDateInput.value == todayDate && dob != null) {
                        val parsedDob = dob.parseDate()

                        if (parsedDob != null) {
                            onBirthDateInputChanged(parsedDob)
                        }
                    }
                }
            }

            // Fetch primary personal email (if not already set)
            val prefillEmailJob = launch {
                // Reads a single emission and picks the first entry flagged primary; with none,
                // the form is left untouched.
                val emails = personalEmailRepository.personalEmailsFlow().first()
                val primaryEmail = emails.firstOrNull { it.primary }
                if (primaryEmail != null) {
                    prefilled.value = true
                    if (emailInput.value.isEmpty()) {
                        // Also clears emailInvalid.
                        onEmailAddressInputChanged(primaryEmail.address)
                    }
                }
            }

            // Wait for both jobs to finish
            prefillAutofillJob.join()
            prefillEmailJob.join()
        }
    }


    /**
     * Only raises the flag: an empty or valid address leaves emailInvalid as it is.
     */
    override fun checkEmailAddressValidity() {
        if (emailInput.value.isNotEmpty() && !emailValidator.validate(emailInput.value)) {
            emailInvalid.value = true
        }
    }

    override fun onEmailAddressInputChanged(input: String) {
        savedStateHandle["email_address_input"] = input
        emailInvalid.value = false
    }

    override fun onFirstNameInputChanged(input: String) {
        savedStateHandle["first_name_input"] = input
    }

    override fun onWhyWeNeedSSNClicked() {
        navigator.navigate(
            WalletDestination.WhyWeNeedSSN,
        )
    }

    override fun onLastNameInputChanged(input: String) {
        savedStateHandle["last_name_input"] = input
    }

    /**
     * Stores the raw text with no checks and clears the SSN error until checkSSNValidity runs
     * again.
     */
    override fun onSSNInputChanged(input: String) {
        savedStateHandle["ssn_input"] = input
        ssnInvalid.value = false
    }

    override fun onBirthDateInputChanged(date: LocalDate) {
        savedStateHandle["birth_date_input"] = date
        // True when the date is on or after today minus 18 years, the complement of the age test
        // in formInputs, recomputed against the current day at each call.
        birthDateValid.value = !(date.isBefore(
            dateTimeProvider.getToday().minusYears(18)
        ))
    }

    /**
     * An empty SSN never raises the error; any other length than 9 does, so 8 characters sets
     * ssnInvalid while 9 leaves it unchanged.
     */
    override fun checkSSNValidity() {
        if (ssnInput.value.isNotEmpty()) {
            if (ssnInput.value.length != 9) {
                ssnInvalid.value = true
            }
        }
    }
}
