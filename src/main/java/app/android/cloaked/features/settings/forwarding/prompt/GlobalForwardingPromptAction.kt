/*
 * User actions for the global forwarding prompt: save, confirm and dismiss.
 */
package app.android.cloaked.features.settings.forwarding.prompt

interface GlobalForwardingPromptAction {
    fun onSaveSettingsClicked()
    fun onConfirm()
    fun onDismiss()
}
