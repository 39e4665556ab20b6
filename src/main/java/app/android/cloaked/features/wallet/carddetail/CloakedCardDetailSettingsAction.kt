/*
 * Zero-argument click callback that forwards to onSettingsClicked on the shared actions object.
 */
package app.android.cloaked.features.wallet.carddetail

class CloakedCardDetailSettingsAction(
    private val actions: CloakedCardDetailActions
) : () -> Unit {
    override fun invoke() {
        actions.onSettingsClicked()
    }
}
