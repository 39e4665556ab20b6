package app.android.cloaked.features.settings.debugmenu

/**
 * Declares no actions, so implementers have nothing to override.
 */
interface DebugMenuScreenAction {

}
