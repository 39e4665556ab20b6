package app.tooltip

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draw Action lambda for painting the pointer.
 */
internal class TooltipDrawAction(
    private val drawScope: Path)
        : (Path, Size, LayoutDirection) -> Unit {

    /**
     * Invoke the draw action.
     */
    override fun invoke(
        scope: Path,
        size: Size,
        layoutDirection: LayoutDirection
    ) {
        // The precomputed pointer path is appended, so size and layout direction have no effect.
        scope.addPath(drawScope)
    }

}
