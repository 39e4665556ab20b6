/*
 * Supplies a singleton () -> Unit click handler for the see-all button.
 */
package app.android.cloaked.features.search.components

object SeeAllButtonOnClick : Function0<Unit> {
    override fun invoke() {
    }
}
