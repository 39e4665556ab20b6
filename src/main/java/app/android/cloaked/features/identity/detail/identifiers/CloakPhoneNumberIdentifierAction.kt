package app.android.cloaked.features.identity.detail.identifiers

/**
 * User actions on the phone number identifier, handled by the implementing screen.
 */
interface CloakPhoneNumberIdentifierAction {
    fun setDisplayIdentifier(displayIdentifier: Boolean)
    fun onCloakToggle()
    fun onReplaceNumber()
    fun onLockedStateClick()
    fun onRemoveNumber()
    fun onRequestCode()
}
