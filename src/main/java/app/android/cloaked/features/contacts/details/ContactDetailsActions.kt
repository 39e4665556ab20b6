/*
 * Lists the callbacks the contact details UI invokes for each user action it offers.
 */
package app.android.cloaked.features.contacts.details

interface ContactDetailsActions {

    fun onSmsClicked()

    fun onPhoneCallClicked()

    fun onBlockClicked()

    fun onBackClicked()

    fun onUnblockClicked()

    fun onEmailClicked()

    fun onIdentityClicked()

    fun onEditNameClicked()
}
