/*
 * No-op implementation of the forwarding callbacks: each handler does nothing and returns Unit.
 */
package app.android.cloaked.features.identity.communication.common

class FakeChangeForwardingSettingViewModel : ChangeForwardingSettingActions {
    override fun onToggleForwarding() = Unit
    override fun onChangeDestination() = Unit
    override fun onBack() = Unit
}
