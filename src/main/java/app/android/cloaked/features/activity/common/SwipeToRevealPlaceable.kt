/*
 * Placement block that puts one already-measured placeable at the top-left corner of its layout,
 * at position (0, 0).
 */
package app.android.cloaked.features.activity.common

import androidx.compose.ui.layout.Placeable

private class SwipeToRevealPlaceable(private val placeable: Placeable) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.place(0, 0)
        }
    }
}
