/*
 * Places the primary placeable at the origin when it is non-null, and otherwise places the
 * fallback there, so exactly one of the two is placed.
 */
package app.android.cloaked.features.requests

import androidx.compose.ui.layout.Placeable

private class PendingCallRequestPlacement(
    private val primaryPlaceable: Placeable?,
    private val fallbackPlaceable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            primaryPlaceable?.let {
                it.place(0, 0)
            } ?: fallbackPlaceable.place(0, 0)
        }
    }
}
