/*
 * Implements the contact sync actions and states with empty methods, so prompt cancellation and
 * permission requests do nothing.
 */
package app.android.cloaked.features.contacts

import app.android.cloaked.utils.coroutines.UiEventsFlow

class FakeContactSyncScreenViewModel : ContactSyncActions, ContactSyncStates {

    val uiEvents: UiEventsFlow<ContactSyncUiEvents> = UiEventsFlow()

    override fun contactSyncPromptCancelled() {
    }

    override fun requestContactPermission() {
    }
}
