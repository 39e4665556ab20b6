/*
 * Argument key under which every destination route carries its screen transition animation.
 */
package app.android.cloaked.navigation

const val TRANSITION_ANIMATION_ARGUMENT = "screen_transition_animation"
