/*
 * Callbacks for a forwarding screen: toggling forwarding, changing destination, going back.
 */
package app.android.cloaked.features.identity.communication.common

interface ChangeForwardingSettingActions {
    fun onToggleForwarding()
    fun onChangeDestination()
    fun onBack()
}
