/*
 * Wraps a no-argument callback in a class whose invoke simply forwards to it.
 */
package app.android.cloaked.features.identity.detail.contacts

class ApprovedContactChangeClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()
}
