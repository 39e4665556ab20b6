/*
 * Backs a dial screen. Typed, deleted or pasted characters go into numberInput, whose validated
 * form drives the flows the UI observes. On creation it loads the cloak for identity_id from saved
 * state, which supplies colors, the contact-name holder's identity and the cloaked number, and it
 * starts fetching personal phones in parallel. onDismiss validates the input again, binds the
 * number to the cloak's phone through the repository, and waits for the personal phones. It then
 * emits either a request error or a call sheet. Sheet and verification events are relayed through
 * the UiEventsFlow instances behind the interface properties.
 */
package app.android.cloaked.features.activity.init.call

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.features.activity.init.ContactNameResultKey
import app.android.cloaked.features.activity.init.ContactNameStateHolder
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CloakedPhoneRepository
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.parseColorOrDefault
import app.android.cloaked.utils.validator.DefaultPhoneNumberValidator
import app.android.cloaked.utils.validator.PhoneNumberValidator
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class InitCallActivityViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    cloakedPhoneRepository: DefaultCloakedPhoneRepository,
    private val personalPhoneRepository: PersonalPhoneRepository,
    private val navigator: Navigator,
    phoneNumberValidator: DefaultPhoneNumberValidator,
    savedStateHandle: SavedStateHandle
) : ViewModel(), InitCallActivityStates, InitCallActivityActions {

    /**
     * Keeps the injected implementations but typed as their interfaces, so the rest of the class
     * depends only on CloakedPhoneRepository and PhoneNumberValidator.
     */
    private val cloakedPhoneRepository: CloakedPhoneRepository = cloakedPhoneRepository
    private val phoneNumberValidator: PhoneNumberValidator = phoneNumberValidator

    /**
     * checkNotNull throws IllegalStateException when the screen was opened without identity_id, so
     * construction fails at once instead of loading a cloak for a missing id.
     */
    val identityId: Long = checkNotNull(savedStateHandle.get<Long>("identity_id"))

    /**
     * Stays null until the init coroutine finds the cloak, and onDismiss returns without dialing
     * while it is null.
     */
    var cloak: Cloak? = null

    internal val numberInput: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * A cold flow, so each collector of the flows derived from it runs validatePhone again on
     * every input change.
     */
    private val validatedNumber = numberInput.map { phoneNumberValidator.validatePhone(it) }

    val isValidFlow: Flow<Boolean> = validatedNumber.map { it.validity == NumberValidity.Valid }
    val hasInputFlow: Flow<Boolean> = numberInput.map { it.isNotEmpty() }
    val isValidStateFlow: Flow<Boolean> = validatedNumber.map { it.validity == NumberValidity.Valid }
    val isInvalidFlow: Flow<Boolean> = validatedNumber.map { it.validity == NumberValidity.InvalidNumber }
    /**
     * Set to true for the bind request in onDismiss, and set back to false once both the request
     * and the personal phones are in.
     */
    val isDialing = MutableStateFlow(false)

    override val contactNameStateHolder = ContactNameStateHolder(
        navigator = navigator,
        viewModelScope = viewModelScope,
        contactNameResultKey = ContactNameResultKey.Call
    )
    val requestErrors = UiEventsFlow<RequestError>()
    /**
     * Default hex until the loaded cloak replaces it with its brand color.
     */
    val avatarColorHex = MutableStateFlow("#0094C6")

    val callSheetEvents = UiEventsFlow<InitActivityInformationalSheetData>()

    private val _verificationEvents = UiEventsFlow<VerificationFlowData>()
    private val _secondarySheetEvents = UiEventsFlow<InitActivityInformationalSheetData>()
    private val _tertiarySheetEvents = UiEventsFlow<InitActivityInformationalSheetData>()

    /**
     * Placeholder pair, replaced in the same block that sets cloak, so a sheet built in onDismiss
     * gets the parsed colors.
     */
    var colorPairs: ColorPairs = ColorPairs(-1, -1)

    init {
        viewModelScope.launch {
            // A null result leaves cloak, colors and avatar at their defaults, and onDismiss then
            // never dials.
            identityRepository.getCloak(identityId)?.let { cloak ->
                this@InitCallActivityViewModel.cloak = cloak
                colorPairs = ColorPairs(
                    cloak.primaryColor.parseColorOrDefault(),
                    cloak.secondaryColor.parseColorOrDefault()
                )
                contactNameStateHolder.identity = cloak
                avatarColorHex.value = cloak.brandColor
            }
        }
    }

    // Loaded once; falls back to an empty list when the request fails.
    private val personalPhonesDeferred = viewModelScope.async {
        // async starts right away in viewModelScope, so the fetch overlaps with typing and
        // onDismiss only waits if it is still running.
        personalPhoneRepository.getPersonalPhones().getOrElse { emptyList() }
    }


    override val phoneNumber: Flow<String> get() = numberInput

    override val isCallEnabled: Flow<Boolean> get() = hasInputFlow

    override val primarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData> get() = _tertiarySheetEvents

    override val isBusy: Flow<Boolean> get() = isInvalidFlow

    override val secondarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData> get() = callSheetEvents

    override val isReady: Flow<Boolean> get() = isValidStateFlow

    override val verificationEvents: UiEventsFlow<VerificationFlowData> get() = _verificationEvents

    override val avatarColor: MutableStateFlow<String> get() = avatarColorHex

    override val isKeyboardVisible: Flow<Boolean> get() = isValidFlow

    override val tertiarySheetEvents: UiEventsFlow<InitActivityInformationalSheetData> get() = _secondarySheetEvents

    // Pastes the clipboard text into the number input.
    override fun onOpenSettings(context: Context) {
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // Only the first clip item is read, and it replaces the whole input instead of being
        // appended.
        val clipValue = clip?.getItemAt(0)?.text.toString()
        numberInput.value = clipValue
    }

    override fun onPrimaryAction(data: InitActivityInformationalSheetData) {
        // Sends the sheet data back out on callSheetEvents, which secondarySheetEvents exposes.
        callSheetEvents.offerSucceeded(data)
    }

    override fun onVerificationFlow(data: VerificationFlowData) {
        viewModelScope.launch {
            // emit is a suspend call, so it runs in a coroutine.
            _verificationEvents.emit(data)
        }
    }

    override fun onDismiss() {
        // Validates the current input again instead of reading the flows, so the check matches the
        // input at the moment of the call.
        val validated = phoneNumberValidator.validatePhone(numberInput.value)
        if (validated.validity != NumberValidity.Valid) return

        // Both guards return silently: if the cloak is not yet loaded, has no id, or has no
        // CloakedPhoneNumber, nothing is bound and isDialing stays false.
        val cloakedPhoneNumber = cloak?.phoneNumber as? CloakedPhoneNumber ?: return
        val cloakId = cloak?.id ?: return

        isDialing.value = true
        viewModelScope.launch {
            // The first name comes from the name holder and is sent as null when empty. lastName
            // is always null.
            val contact = cloakedPhoneRepository.bindContactPhoneNumber(
                userId = cloakId,
                cloakedPhoneId = cloakedPhoneNumber.id,
                rawPhoneNumber = validated.number,
                firstName = contactNameStateHolder.value.name.ifEmpty { null },
                lastName = null
            )
            // Awaited after the bind, so the personal-phone fetch never delays the request itself.
            val personalPhones = personalPhonesDeferred.await()

            // Reset before either branch, so the dialing flag also clears on failure.
            isDialing.value = false

            // On success the sheet lists only verified personal numbers. For example, phones A
            // (verified) and B (unverified) give [A].
            contact
                .onFailure {
                    requestErrors.offerSucceeded(RequestError.throwableToRequestErrorInstance(it))
                }
                .onSuccess { phoneContact ->
                    callSheetEvents.emit(
                        InitActivityInformationalSheetData(
                            verifiedPersonalData = personalPhones.orEmpty().filter { it.verified }.map { it.number },
                            cloakedContactData = phoneContact.cloakedContactPhone,
                            ourCloakedInfo = cloakedPhoneNumber.number,
                            colorPairs = colorPairs,
                            type = InitActivityInformationalSheetType.Call,
                        )
                    )
                }
        }
    }

    override fun onNumberSelected(number: String) {
        // Appends the tapped text. For example, "55" plus "1" gives "551", and every derived flow
        // then re-validates it.
        numberInput.value += number
    }

    override fun onSecondaryAction(data: InitActivityInformationalSheetData) {
        _tertiarySheetEvents.offerSucceeded(data)
    }

    override fun onInfoSheetClosed(data: InitActivityInformationalSheetData) {
        _secondarySheetEvents.offerSucceeded(data)
    }

    override fun onBack() {
        // Removes the last character, and empty input is left as it is.
        if (numberInput.value.isNotEmpty()) {
            numberInput.value = numberInput.value.dropLast(1)
        }
    }

    override fun onCallPermissionGranted() {
        // Clears the number once call permission is granted.
        numberInput.value = ""
    }
}
