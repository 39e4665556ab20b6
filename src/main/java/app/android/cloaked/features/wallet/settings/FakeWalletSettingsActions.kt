/*
 * Implements WalletSettingsActions with empty bodies, giving code that needs that interface a
 * handler that ignores every action.
 */
package app.android.cloaked.features.wallet.settings

class FakeWalletSettingsActions: WalletSettingsActions {
    override fun onSettingsDismissed() {}
    override fun onSecurityClicked() {}
    override fun onMerchantLockingToggled(enabled: Boolean) {}
    override fun onBackClicked() {}

    override fun onSaveClicked() {}

}
