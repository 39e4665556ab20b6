/*
 * Supplies a fixed, non-interactive implementation of the identifier detail screen's state and
 * action interfaces. Each state property is a MutableStateFlow seeded with a constant value, and
 * every action handler has an empty body, so nothing inside the class ever changes a flow after
 * construction. A caller holding the instance can still push new values by assigning to the
 * exposed flows directly, since they are typed as mutable.
 */
package app.android.cloaked.features.identity.detail.identifiers

import kotlinx.coroutines.flow.MutableStateFlow

import app.android.cloaked.features.identity.components.InitContactButtonsState

/**
 * One object implements all three interfaces, so the same instance can be passed wherever the
 * screen state or either action interface is required.
 */
class FakeCloakIdentifiersDetailScreenViewModel :
    CloakIdentifierDetailScreenState,
    CloakPhoneNumberIdentifierAction,
    CloakIdentifierDetailScreenAction {

    /**
     * Both positional flags of the contact-buttons state start as true.
     */
    override val initContactButtonsState: MutableStateFlow<InitContactButtonsState> =
        MutableStateFlow(InitContactButtonsState(true, true))

    /**
     * The sixteen-digit string is passed as the card number as-is; any grouping happens where it
     * is displayed.
     */
    override val cloakedCardState: MutableStateFlow<CloakedCardIdentifierState> = MutableStateFlow(
        CloakedCardIdentifierState(
            obfuscatedCardNumber = "1234123412341234",
            displayIdentifier = true,
            isLoading = false
        )
    )

    /**
     * Email starts with no value and not cloaked, and it is hidden because displayIdentifier is
     * false.
     */
    override val emailState = MutableStateFlow(
        CloakEmailIdentifierState(
            value = null,
            isCloaked = false,
            displayIdentifier = false
        )
    )

    /**
     * Phone has no value or expiry, an Unknown lock state, and the number-limit flag off, so no
     * limit case applies.
     */
    override val phoneState = MutableStateFlow(
        CloakPhoneIdentifierState(
            value = null,
            isCloaked = false,
            replaceNumber = false,
            expiry = null,
            lockedState = PhoneNumberLockedState.Unknown,
            hasHitPhoneNumberLimit = false
        )
    )
    /**
     * Password and username both start as empty strings rather than null.
     */
    override val passwordState = MutableStateFlow(
        CloakPasswordIdentifierState(actualValue = "")
    )
    override val usernameState = MutableStateFlow(
        CloakUsernameIdentifierState(username = "")
    )
    /**
     * The TOTP row is shown with no secret in it.
     */
    override val totpState: MutableStateFlow<CloakTotpSecretState> =
        MutableStateFlow(CloakTotpSecretState(isFeatureAvailable = true, totpSecret = null, displayIdentifier = true))
    /**
     * The notes state holds a fixed sample text and a second positional flag set to true.
     */
    override val notesState: MutableStateFlow<CloakNotesState> =
        MutableStateFlow(CloakNotesState(notes = "This is a note", true))
    /**
     * Both inbox counters start at zero, so no unread count is reported.
     */
    override val unreadEmailCount: MutableStateFlow<Int> = MutableStateFlow(0)
    override val unreadMessageCount: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Editing is off while the edit toggle is visible; the floating button, bottom bar and
     * read-only banner all start hidden.
     */
    override val isEditing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isEditToggleVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    override val isFloatingButtonVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isBottomBarVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val showReadOnlyBanner: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Starts true, so the identifiers card is drawn.
     */
    override val hasIdentifiers: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Other information starts true, matching hasIdentifiers, and the url flow holds an empty
     * string.
     */
    override val hasOtherInformation: MutableStateFlow<Boolean> = MutableStateFlow(true)
    override val url: MutableStateFlow<String> = MutableStateFlow("")

    override fun onPhoneLockedStateSave(locked: Boolean) {
        // Do nothing
    }

    override fun onCloakToggle() {
        // Do nothing
    }

    override fun onReRollPhoneNumberClick() {
        // Do nothing
    }

    override fun onExpiredPhoneNumberClicked() {
        // Do nothing
    }

    override fun onPhoneNumberExpirationClicked() {
        // Do nothing
    }

    override fun onRemoveNumber() {
        // Do nothing
    }

    override fun onCloakedCardClicked() {
        // Do nothing
    }

    override fun onPhoneNumberClicked() {
        // Do nothing
    }

    override fun onPhoneNumberIconClicked() {
        // Do nothing
    }

    override fun onPhoneNumberEdited(phoneNumber: String) {
        // Do nothing
    }

    override fun onEmailClicked() {
        // Do nothing
    }

    override fun onEmailEdited(email: String) {
        // Do nothing
    }

    override fun onPasswordClicked() {
        // Do nothing
    }

    override fun onPasswordVisibilityToggled() {
        // Do nothing
    }

    override fun onUsernameClicked() {
        // Do nothing
    }

    override fun onUsernameEdited(username: String) {
        // Do nothing
    }

    override fun onAddTotpClicked() {
        // Do nothing
    }

    /**
     * Both arguments are ignored, like every other handler here.
     */
    override fun onIdentifierValueCopied(type: String, isCloaked: Boolean) {
        // Do nothing
    }

    override fun onIsReadOnlyBannerClicked() {
        // Do nothing
    }

    override fun onEditUrlClicked() {
        // Do nothing
    }

    override fun onEditModeToggled() {
        // Do nothing
    }

    override fun onEditNotesClicked() {
        // Do nothing
    }

    override fun onNotesOptionsClicked() {
        // Do nothing
    }

    override fun onEmailInboxClicked() {
        // Do nothing
    }

    override fun onMessagesInboxClicked() {
        // Do nothing
    }
}
