/*
 * Callbacks a global forwarding settings screen sends for back, the two toggles, recipient taps
 * and completion.
 */
package app.android.cloaked.features.settings.forwarding

interface GlobalForwardingSettingsActions {
    fun onBack()
    fun onNotificationToggled(isEnabled: Boolean)
    fun onForwardingToggled(isEnabled: Boolean)
    fun onRecipientClick()
    fun onDone()
}
