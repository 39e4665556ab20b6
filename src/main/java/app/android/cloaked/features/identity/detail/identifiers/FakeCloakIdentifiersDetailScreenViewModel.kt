package app.android.cloaked.features.identity.detail.identifiers

import kotlinx.coroutines.flow.MutableStateFlow

import app.android.cloaked.features.identity.components.InitContactButtonsState
import app.android.cloaked.utils.coroutines.UiEventsFlow

/**
 * No-op implementation of the screen's state and action interfaces. Every flow starts at a fixed
 * value and every action does nothing, so the screen can be rendered without any backing logic.
 */
class FakeCloakIdentifiersDetailScreenViewModel :
    CloakIdentifierDetailScreenState,
    CloakPhoneNumberIdentifierAction,
    CloakIdentifierDetailScreenAction {
    override val isVerifying: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val emailInput: MutableStateFlow<String> = MutableStateFlow("")
    override val isPhoneEditing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isUsernameEditing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isSaveEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Private and never read or written here, so it has no effect on isSaveEnabled.
     */
    private val isDirty: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isPasswordVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun onRequestCode() {
        // Do Nothing
    }

    /**
     * These event flows are private and never emitted, so no bottom sheet or navigation event ever
     * fires from this class.
     */
    private val showIdentityPhoneNumberTypePickerBottomSheet: UiEventsFlow<String> = UiEventsFlow()
    private val showIdentityEmailTypePickerBottomSheet: UiEventsFlow<String> = UiEventsFlow()
    override val isDeleteDialogShown: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Index 0 selects the first entry of whatever type list the screen shows for phone and email.
     */
    override val phoneTypeIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    override val emailTypeIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Starts true, so the screen is drawn as if this identifier is the primary one.
     */
    override val isPrimaryIdentifier: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val customEmailIdentifierEvent = UiEventsFlow<CloakEmailIdentifierState>()
    private val customPhoneIdentifierEvent = UiEventsFlow<CloakPhoneIdentifierState>()

    private val phoneTypeIdentifierEvent = UiEventsFlow<CloakPhoneIdentifierState>()
    private val emailTypeIdentifierEvent = UiEventsFlow<CloakEmailIdentifierState>()

    override fun onRemoveNumber() {
        // Do nothing
    }

    override fun onReplaceNumber() {
        // Do nothing
    }

    override fun updateCustomPhone(customPhone: String) {
        // Do nothing
    }

    override fun updateCustomEmail(customEmail: String) {
        // Do nothing
    }

    override fun updatePhoneType(type: String, isCustomType: Boolean) {
        // Do nothing
    }

    override fun updateCustomUsername(customUsername: String) {
        // Do nothing
    }

    override fun onUnlockClicked() {
        // do nothing
    }

    override val contactButtonsState: MutableStateFlow<InitContactButtonsState> =
        MutableStateFlow(InitContactButtonsState(true, true))

    /**
     * The sixteen-digit string is passed as lastFourDigits as-is; any trimming to four digits has
     * to happen where it is displayed.
     */
    override val cardIdentifierState: MutableStateFlow<CloakedCardIdentifierState> = MutableStateFlow(
        CloakedCardIdentifierState(
            lastFourDigits = "1234123412341234",
            isPhysicalCard = true,
            isCloaked = false
        )
    )

    private val cardLockedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val cardSettingsEvent: UiEventsFlow<CloakedCard?> = UiEventsFlow()
    private val viewExistingCloakedCardEvent: UiEventsFlow<CloakedCard?> = UiEventsFlow()

    /**
     * A null value with displayIdentifier false leaves the email row in its empty, hidden form.
     */
    override val emailIdentifier = MutableStateFlow(
        CloakEmailIdentifierState(
            value = null,
            isCloaked = false,
            displayIdentifier = false
        )
    )

    /**
     * No number, no expiry and an Unknown locked state leave the phone row without a number or
     * lock status to show.
     */
    override val phoneIdentifier = MutableStateFlow(
        CloakPhoneIdentifierState(
            value = null,
            isCloaked = false,
            replaceNumber = false,
            expiry = null,
            lockedState = PhoneNumberLockedState.Unknown,
            hasHitPhoneNumberLimit = false
        )
    )
    override val passwordIdentifier = MutableStateFlow(
        CloakPasswordIdentifierState(actualValue = "")
    )
    override val usernameIdentifier = MutableStateFlow(
        CloakUsernameIdentifierState(username = "")
    )
    /**
     * showTotp is true while totpCode is null, so the TOTP row is shown with no code in it.
     */
    override val totpSecret: MutableStateFlow<CloakTotpSecretState> =
        MutableStateFlow(CloakTotpSecretState(showTotp = true, totpCode = null, isCloaked = false))
    override val notes: MutableStateFlow<CloakNotesState> =
        MutableStateFlow(CloakNotesState(notes = "This is a note", false))

    private val deleteIdentifierEvent: UiEventsFlow<DeleteIdentifierState> =
        UiEventsFlow()
    private val phoneDisableEvent: UiEventsFlow<PhoneDisableState> =
        UiEventsFlow()

    override fun setPhoneNumberVisible(visible: Boolean) {
        // Do nothing
    }

    override fun onCopyClicked() {
        // Do nothing
    }

    override fun onConfirmClicked() {
        // Do nothing
    }

    override fun onCancelClicked() {
        // Do nothing
    }

    override fun onDeleteClicked() {
        // Do nothing
    }

    override fun onBackPressed() {
        // Do nothing
    }

    override fun onSaveClicked() {
        // Do nothing
    }

    override fun onEditClicked() {
        // Do nothing
    }

    override fun onLockClicked() {
        // Do nothing
    }

    override fun onShowTotpClicked() {
        // Do nothing
    }

    override fun onCloseClicked() {
        // Do nothing
    }

    override fun onMoreClicked() {
        // Do nothing
    }

    override fun onRefreshClicked() {
        // Do nothing
    }

    override fun onToggleCloakClicked() {
        // Do nothing
    }

    override fun showCardSettings() {
        // Do nothing
    }

    override fun showPrimaryDomainConfirmBottomSheet() {
        // Do nothing
    }
}
