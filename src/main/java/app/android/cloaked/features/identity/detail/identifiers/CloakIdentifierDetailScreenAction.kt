package app.android.cloaked.features.identity.detail.identifiers

/**
 * Callbacks the identifier detail screen sends to its handler, one per user action.
 */
interface CloakIdentifierDetailScreenAction {
    fun onCloakedCardClicked()
    fun onPhoneNumberClicked()
    fun onPhoneNumberIconClicked()
    /**
     * A number typed into the phone row.
     */
    fun onPhoneNumberEdited(phoneNumber: String)
    fun onEmailClicked()
    fun onEmailEdited(email: String)
    fun onPasswordClicked()
    fun onPasswordVisibilityToggled()
    fun onUsernameClicked()
    fun onUsernameEdited(username: String)
    fun onAddTotpClicked()
    /**
     * Reports a copied identifier: its type and whether it was the cloaked value.
     */
    fun onIdentifierValueCopied(type: String, isCloaked: Boolean)
    fun onIsReadOnlyBannerClicked()
    fun onEditUrlClicked()
    fun onEditModeToggled()
    fun onEditNotesClicked()
    fun onNotesOptionsClicked()
    fun onEmailInboxClicked()
    fun onMessagesInboxClicked()
}
