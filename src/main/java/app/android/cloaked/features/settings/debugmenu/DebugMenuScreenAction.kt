package app.android.cloaked.features.settings.debugmenu

import android.content.Context
import android.net.Uri

/**
 * The debug menu's entries that read the exported log file and the network configuration file.
 */
interface DebugMenuScreenAction {
    fun onLogFileCreated(context: Context, uri: Uri)
    fun selectedNetworkConfigFromStorage(uri: Uri?, context: Context)
    fun enableNetworkConfigFromStorage()
}
