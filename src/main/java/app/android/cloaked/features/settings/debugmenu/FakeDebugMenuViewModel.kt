package app.android.cloaked.features.settings.debugmenu

import android.content.Context
import android.net.Uri

/**
 * Implements the screen contracts with no state of its own; every action does nothing.
 */
class FakeDebugMenuViewModel : DebugMenuScreenState, DebugMenuScreenAction {
    override fun onLogFileCreated(context: Context, uri: Uri) = Unit
    override fun selectedNetworkConfigFromStorage(uri: Uri?, context: Context) = Unit
    override fun enableNetworkConfigFromStorage() = Unit
}
