/*
 * Defines, in order, the three anchor keys a swipeable row settles at.
 */
package app.android.cloaked.utils.ui.compose

/**
 * Resting positions of a swipeable row: swiped to the start, at rest, or swiped to the end.
 */
enum class DragAnchors {
    Start,
    Center,
    End,
}
