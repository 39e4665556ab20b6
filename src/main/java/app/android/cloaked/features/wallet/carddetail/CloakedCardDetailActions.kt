/*
 * Five no-argument click callbacks that an implementer supplies for card detail interactions.
 */
package app.android.cloaked.features.wallet.carddetail

interface CloakedCardDetailActions {
    fun onCloseClicked()
    fun onSpendingLimitClicked()
    fun onNameIdentityClicked()
    fun onFundingSourceClicked()
    fun onSettingsClicked()
}
