/*
 * Zero-argument click callback that forwards to onSpendingLimitClicked on the shared actions
 * object.
 */
package app.android.cloaked.features.wallet.carddetail

class SpendingLimitClickAction(
    private val actions: CloakedCardDetailActions
) : Function0<Unit> {
    override fun invoke() {
        actions.onSpendingLimitClicked()
    }
}
