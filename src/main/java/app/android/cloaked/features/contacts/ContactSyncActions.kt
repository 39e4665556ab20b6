/*
 * Callbacks the contact sync prompt's two buttons call: request permission or cancel.
 */
package app.android.cloaked.features.contacts

interface ContactSyncActions {
    fun requestContactPermission()
    fun contactSyncPromptCancelled()
}
