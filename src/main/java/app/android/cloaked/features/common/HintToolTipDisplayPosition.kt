package app.android.cloaked.features.common

/**
 * Side of the anchor on which a hint tooltip is shown.
 */
enum class HintToolTipDisplayPosition {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
