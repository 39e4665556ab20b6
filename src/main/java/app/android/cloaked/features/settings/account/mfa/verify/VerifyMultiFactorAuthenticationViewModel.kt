/*
 * Backs the screen for adding a multi-factor method: it reads the method type from the navigation
 * arguments, shows the user's verified phones or emails not yet registered for that type, and
 * registers a device for the chosen contact. The init block starts one collection in
 * viewModelScope that keeps uiState.contacts in step with the profile data and the registered
 * methods. onCreateDevice then calls createDevice and then getMethodCount, reports through errors
 * or messages, and goes back only on success.
 */
package app.android.cloaked.features.settings.account.mfa.verify

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.MfaEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.MfaContact
import app.android.cloaked.domain.entities.MfaEmailContact
import app.android.cloaked.domain.entities.MfaEmailMethod
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaPhoneContact
import app.android.cloaked.domain.entities.MfaCallMethod
import app.android.cloaked.domain.entities.MfaSMSMethod
import app.android.cloaked.domain.entities.MfaTotpContact
import app.android.cloaked.domain.entities.toContactType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VerifyMultiFactorAuthenticationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val mfaDataRepository: MfaDataRepository,
    personalEmailRepository: PersonalEmailRepository,
    personalPhoneRepository: PersonalPhoneRepository,
    analyticsManager: AnalyticsManager
) : ViewModel(), VerifyMultiFactorAuthenticationActions, VerifyMultiFactorAuthenticationStates {

    /**
     * checkNotNull throws IllegalStateException if the "method" argument is missing, so this
     * screen must always be opened with it. The value is fixed for the view model's whole life.
     */
    private val method: MfaMethodType = checkNotNull(savedStateHandle.get<MfaMethodType>("method"))

    /**
     * Starts from EMPTY with only the method set; contacts are filled in later by the collection
     * started in init.
     */
    override val uiState =
        MutableStateFlow(VerifyMultiFactorAuthenticationUiState.EMPTY.copy(method = method))

    /**
     * loading is true only while createDevice runs; errors and messages carry one-shot events for
     * the screen.
     */
    val loading = MutableStateFlow(false)
    val errors = UiEventsFlow<RequestError>()
    val messages = UiEventsFlow<Int>()

    init {
        // Declared as Flow<*> because each branch yields a different element type; it is collected
        // only for the uiState updates in onEach. Method types other than SMS, CALL and EMAIL get
        // an empty flow, so their contact list stays empty.
        val dataSource: Flow<*> = when (method) {
            MfaMethodType.SMS, MfaMethodType.CALL -> {
                val phonesFlow = personalPhoneRepository.createPersonalPhoneLoader(viewModelScope).data
                // Holds the phones already registered under the selected type only, so a phone
                // registered for SMS can still be offered on the CALL screen.
                val smsPhonesFlow = mfaDataRepository.observeMethods()
                    .map { methods ->
                        if (method == MfaMethodType.SMS) {
                            methods.filterIsInstance<MfaSMSMethod>()
                                .map { it.phone }
                        } else {
                            methods.filterIsInstance<MfaCallMethod>()
                                .map { it.phone }
                        }
                    }

                // Verified phones that are not yet registered as an MFA method
                phonesFlow.combine(smsPhonesFlow) { resource, existingPhones ->
                    resource.data?.filter { phone ->
                        phone.verified && existingPhones.none { it.id == phone.id }
                    }.orEmpty()
                }.onEach { phones ->
                    uiState.update {
                        it.copy(contacts = phones.map { phone -> MfaPhoneContact(phone) })
                    }
                }
            }

            MfaMethodType.EMAIL -> {
                val emailsFlow = personalEmailRepository.createPersonalEmailLoader(viewModelScope).data
                val existingEmailsFlow = mfaDataRepository.observeMethods()
                    .map { methods ->
                        methods.filterIsInstance<MfaEmailMethod>()
                            .map { it.email }
                    }

                // Verified emails that are not yet registered as an MFA method
                emailsFlow.combine(existingEmailsFlow) { resource, existingEmails ->
                    resource.data?.filter { email ->
                        email.verified && existingEmails.none { it.id == email.id }
                    }.orEmpty()
                }.onEach { emails ->
                    uiState.update {
                        it.copy(contacts = emails.map { email -> MfaEmailContact(email) })
                    }
                }
            }

            else -> flow<Unit> {}
        }
        // Collection is tied to viewModelScope and stops when the view model is cleared.
        dataSource.launchIn(viewModelScope)
        // Tracked once for each view model instance.
        analyticsManager.track(MfaEvent.MFASetupVerifyScreen)
    }

    fun onBackClicked() {
        navigator.navigateBack()
    }

    override fun onMethodSelected(type: MfaMethodType) {
        // The type's contact type and the type itself are both passed on to AddRecovery.
        navigator.navigate(Destination.AddRecovery(type.toContactType(), true, type))
    }

    override fun onCreateDevice(contact: MfaContact) {
        // TOTP contacts end the call at once. Unverified contacts are ignored below, although the
        // list built in init already holds only verified ones.
        val verified = when (contact) {
            is MfaEmailContact -> contact.email.verified
            is MfaPhoneContact -> contact.phone.verified
            is MfaTotpContact -> return
        }
        if (!verified) return
        viewModelScope.launch {
            loading.value = true
            val result = mfaDataRepository.createDevice(uiState.value.method!!, contact)
            // On failure, loading is cleared and the error is emitted without navigating, so the
            // user stays here and can try again.
            result.exceptionOrNull()?.let {
                loading.value = false
                errors.emit(RequestError.throwableToRequestErrorInstance(it))
            } ?: run {
                // The count is read after creation, so it already includes the new device. A count
                // above 1 means other methods existed, which picks a message for that contact
                // type; otherwise the first-setup message is shown.
                if (mfaDataRepository.getMethodCount() > 1) {
                    when (contact) {
                        is MfaEmailContact -> messages.offerSucceeded(R.string.mfa_set_up_email_message_other)
                        is MfaPhoneContact -> messages.offerSucceeded(R.string.mfa_set_up_sms_message_other)
                        is MfaTotpContact -> messages.offerSucceeded(R.string.mfa_set_up_app_message_other)
                    }
                } else {
                    messages.offerSucceeded(R.string.mfa_set_up_message)
                }
                loading.value = false
                // Returns to the MultiFactorAuthentication destination, which is identified by its
                // class's string form.
                navigator.goBack(
                    GoBackEvent(
                        Destination.MultiFactorAuthentication::class.toString(),
                        false
                    )
                )
            }
        }
    }
}
