/*
 * Declares the user actions that the ID theft protection screen can trigger.
 */
package app.android.cloaked.features.settings.idtheft

interface IdTheftProtectionAction {
    fun navigateBack()
    fun openTermsLink()
    fun callPhoneNumber(phoneNumber: String)
}
