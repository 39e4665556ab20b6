package app.android.cloaked.features.identity.detail.identifiers

/**
 * Callbacks the identifier detail screen sends to its handler, one per user action.
 */
interface CloakIdentifierDetailScreenAction {
    fun onCloseClicked()
    fun onEditClicked()
    fun onMoreClicked()
    fun onRefreshClicked()
    fun onUnlockClicked()
    fun onLockClicked()
    fun onCancelClicked()
    /**
     * Carries focus with the text so one call updates both value and isFocused.
     */
    fun onInputChanged(value: String, isFocused: Boolean)
    fun onSaveClicked()
    fun onConfirmClicked()
    fun onToggleCloakClicked()
    fun onCopyClicked()
    fun onDeleteClicked()
    fun onShowTotpClicked()
    fun onUsernameChanged(username: String)
    fun onPasswordChanged(password: String)
    fun onNotesChanged(notes: String)
    fun onBackPressed()
}
