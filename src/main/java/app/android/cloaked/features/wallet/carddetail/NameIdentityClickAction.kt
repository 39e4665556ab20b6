/*
 * Zero-argument click callback that forwards to onNameIdentityClicked on the shared actions
 * object.
 */
package app.android.cloaked.features.wallet.carddetail

class NameIdentityClickAction(
    private val actions: CloakedCardDetailActions
) : Function0<Unit> {
    override fun invoke() {
        actions.onNameIdentityClicked()
    }
}
