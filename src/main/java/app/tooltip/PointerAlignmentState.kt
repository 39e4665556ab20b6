/*
 * Holds where a tooltip's pointer sits, as a vertical and a horizontal alignment that both default
 * to centre, plus whether the pointer is shown.
 */
package app.tooltip

/**
 * Where the pointer sits along the tooltip's edge, and whether it is shown.
 */
data class PointerAlignmentState(
    val vertical: VerticalAlignment = VerticalAlignment.CENTER,
    val horizontal: HorizontalAlignment = HorizontalAlignment.CENTER,
    val showPointer: Boolean = true,
)

enum class VerticalAlignment {
    TOP,
    CENTER,
    BOTTOM,
}

enum class HorizontalAlignment {
    LEFT,
    CENTER,
    RIGHT,
}
