/*
 * Wraps a given lambda so invoking this object calls it.
 */
package app.android.cloaked.features.identity.detail.identifiers

class InboxInfoBoxClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
