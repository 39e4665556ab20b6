/*
 * State for a forwarding switch: whether it can change, its position, and the destination.
 */
package app.android.cloaked.features.identity.communication.common

data class ForwardingToggleState(
    val isToggleable: Boolean,
    val isToggled: Boolean,
    val currentDestination: String?,
) {
    companion object
}
