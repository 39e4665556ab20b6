/*
 * Exposes separate state holders for the SMS and email forwarding sections.
 */
package app.android.cloaked.features.settings.forwarding

interface GlobalForwardingSettingsStates {
    val smsSection: ForwardingSectionState
    val emailSection: ForwardingSectionState
}
