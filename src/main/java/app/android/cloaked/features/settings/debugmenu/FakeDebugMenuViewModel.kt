package app.android.cloaked.features.settings.debugmenu

/**
 * Implements the screen contracts with no state or actions of its own.
 */
class FakeDebugMenuViewModel : DebugMenuScreenState, DebugMenuScreenAction
