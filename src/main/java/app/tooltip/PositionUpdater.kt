/*
 * Turns each measured tooltip size from an onSizeChanged callback into shared state. When the size
 * is new or has changed, it stores a TooltipSize with dp and pixel dimensions plus the anchor
 * angle. It then stores a TooltipOffset, which is the pixel size minus the pointer length on one
 * axis, and calls onDismiss.
 */
package app.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * OnSizeChanged lambda for calculating the size of the tooltip and its offset.
 */
internal class PositionUpdater(
    private val density: Density,
    private val tooltipSize: MutableState<TooltipSize?>,
    private val anchor: AnchorInfo?,
    private val pointerPosition: TooltipPointer,
    private val settings: TooltipSettings,
    private val offset: MutableState<TooltipOffset>,
    private val onDismiss: () -> Unit
) : (IntSize) -> Unit {

    /**
     * Invoke the position changed lambda.
     */
    override fun invoke(size: IntSize) {
        // Only update when no size is known yet or the measured size changed
        val tooltip = tooltipSize.value
        // Stored pixel floats are truncated to Int before comparing, so an unchanged layout
        // rewrites no state.
        if (tooltip == null || tooltip.widthPx.toInt() != size.width || tooltip.heightPx.toInt() != size.height) {
            // Update TooltipSize
            with(density) {
                val widthDp: Float = size.width.toDp().value
                val heightDp: Float = size.height.toDp().value

                val anchorRotation: Float = anchor?.angle?.toFloat() ?: 0f
                tooltipSize.value = TooltipSize(widthDp, heightDp, size.width.toFloat(), size.height.toFloat(), anchorRotation)
            }
            // Update offset
            val pointer = pointerPosition
            // For a pointer where hasPointer is true, the length comes off the height, otherwise
            // off the width. Example: 200x80 px, pointerLength 10 at density 2 gives 20 px, so the
            // offset is (200, 60).
            val originalStartLengthDp = (if (pointer.hasPointer) 0.0f else settings.pointerLength)
            val originalEndLengthDp = (if (pointer.hasPointer) settings.pointerLength else 0.0f)

            with(density) {
                val originalStartLengthPx = originalStartLengthDp.dp.toPx()
                val originalEndLengthPx = originalEndLengthDp.dp.toPx()

                offset.value = TooltipOffset(
                    size.width.toFloat() - originalStartLengthPx,
                    size.height.toFloat() - originalEndLengthPx
                )
            }
            // Runs only after both states are updated.
            onDismiss()
        }
    }

}
