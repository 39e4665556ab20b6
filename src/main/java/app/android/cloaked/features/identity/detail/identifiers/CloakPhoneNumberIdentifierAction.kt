/*
 * Declares the callbacks a phone number identifier sends for lock, cloak, re-roll, expiry and
 * removal actions.
 */
package app.android.cloaked.features.identity.detail.identifiers

interface CloakPhoneNumberIdentifierAction {
    fun onPhoneLockedStateSave(locked: Boolean)
    /**
     * Keeps an expired cloaked number.
     */
    fun onCloakToggle()
    fun onReRollPhoneNumberClick()
    fun onExpiredPhoneNumberClicked()
    fun onPhoneNumberExpirationClicked()
    fun onRemoveNumber()
}
