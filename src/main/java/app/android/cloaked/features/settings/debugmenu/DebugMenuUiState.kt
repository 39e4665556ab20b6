/*
 * Immutable snapshot of the debug menu's toggle flags and loader flag, changed through copy.
 */
package app.android.cloaked.features.settings.debugmenu

internal data class DebugMenuUiState(
    val isAppSpectorEnabled: Boolean,
    val isShortFileCacheTimeEnabled: Boolean,
    val isNetworkConfigFromStorageEnabled: Boolean,
    val showLoader: Boolean,
) {
    companion object
}
