package app.tooltip

/**
 * Insets of the tooltip content on each side, with the pointer side set to 0 when it is shown.
 */
data class PointerInsets(
    val top: Float,
    val bottom: Float,
    val left: Float,
    val right: Float,
)
