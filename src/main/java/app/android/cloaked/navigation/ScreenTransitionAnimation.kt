/*
 * Enumerates the enter and exit animations a screen route can name.
 */
package app.android.cloaked.navigation

/**
 * How a screen comes in and goes out. Routes carry the constant's name (TRANSITION_ANIMATION_ARGUMENT).
 */
enum class ScreenTransitionAnimation {
    FADE_IN_OUT,
    FADE_OUT,
    SLIDE_IN_OUT,
    PULL_UP_DOWN,
    SLIDE_IN_PULL_DOWN
}
