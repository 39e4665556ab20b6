package app.android.cloaked.features.contacts.details

/**
 * Callbacks for the contact details screen. Previews pass FakeContactDetailsActions.
 */
interface ContactDetailsActions {

    fun onAddQuote()

    fun onAddNote()

    fun onManuallyCloak()

    fun onManuallyUncloak()

    fun onBlockContact()

    fun onUnblockContact()

    fun onEditContact()

    fun onBackPressed()
}
