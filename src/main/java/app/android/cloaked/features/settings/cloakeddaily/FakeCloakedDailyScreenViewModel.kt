/*
 * Implements the screen's state and action interfaces with no behaviour, for use in previews. The
 * URL flow starts empty, and both callbacks ignore their input.
 */
package app.android.cloaked.features.settings.cloakeddaily

import kotlinx.coroutines.flow.MutableStateFlow

class FakeCloakedDailyScreenViewModel : CloakedDailyScreenAction, CloakedDailyScreenState {
    private val networkAvailableState = MutableStateFlow(true)
    private val urlState: MutableStateFlow<String> = MutableStateFlow("")

    override fun onLoadFailed() {}

    override val url: MutableStateFlow<String> get() = urlState
    override fun onExternalUrl(url: String) {}
}
