/*
 * Callbacks for wallet settings navigation, merchant-locking toggling, saving and dismissal.
 */
package app.android.cloaked.features.wallet.settings

interface WalletSettingsActions {
  fun onBackClicked()
  fun onSecurityClicked()
  fun onMerchantLockingToggled(checked: Boolean)
  fun onSaveClicked()
  fun onSettingsDismissed()
}
