/*
 * No-op ContactDetailsActions: every callback has an empty body, so UI built against the interface
 * can run without a ViewModel or navigator.
 */
package app.android.cloaked.features.contacts.details

class FakeContactDetailsActions : ContactDetailsActions {
    override fun onSmsClicked() {
    }

    override fun onPhoneCallClicked() {
    }

    override fun onBlockClicked() {
    }

    override fun onBackClicked() {
    }

    override fun onUnblockClicked() {
    }

    override fun onEmailClicked() {
    }

    override fun onIdentityClicked() {
    }

    override fun onEditNameClicked() {
    }
}
