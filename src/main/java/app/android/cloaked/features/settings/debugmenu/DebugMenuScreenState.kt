/*
 * Declares an empty sealed state interface for the debug menu screen.
 */
package app.android.cloaked.features.settings.debugmenu

sealed interface DebugMenuScreenState
