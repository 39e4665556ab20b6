/*
 * Zero-argument click callback that forwards to onFundingSourceClicked on the shared actions
 * object.
 */
package app.android.cloaked.features.wallet.carddetail

class FundingSourceClickAction(
    private val actions: CloakedCardDetailActions
) : Function0<Unit> {
    override fun invoke() {
        actions.onFundingSourceClicked()
    }
}
