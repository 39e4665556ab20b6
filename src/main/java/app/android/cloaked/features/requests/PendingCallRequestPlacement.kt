package app.android.cloaked.features.requests

import androidx.compose.ui.layout.Placeable

/**
 * Places the primary placeable when one was measured; otherwise the fallback is placed instead,
 * both at the origin.
 */
private class PendingCallRequestPlacement(
    private val primaryPlaceable: Placeable?,
    private val fallbackPlaceable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        primaryPlaceable?.let {
            scope.place(it, 0, 0)
        } ?: scope.place(fallbackPlaceable, 0, 0)
    }
}
