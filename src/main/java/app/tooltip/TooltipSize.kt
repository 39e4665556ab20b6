package app.tooltip

/**
 * Measured size of the tooltip in dp and px, with the rotation of the anchor it points at.
 */
data class TooltipSize(
    val widthDp: Float,
    val heightDp: Float,
    val widthPx: Float,
    val heightPx: Float,
    val anchorRotation: Float,
)

/**
 * Offset of the tooltip from its anchor.
 */
data class TooltipOffset(
    val x: Float,
    val y: Float,
)

/**
 * The element a tooltip points at; [angle] is its rotation in degrees, null when it has none.
 */
data class AnchorInfo(
    val angle: Double? = null,
)
