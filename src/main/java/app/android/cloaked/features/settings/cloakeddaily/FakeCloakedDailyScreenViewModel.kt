package app.android.cloaked.features.settings.cloakeddaily

import kotlinx.coroutines.flow.MutableStateFlow

class FakeCloakedDailyScreenViewModel : CloakedDailyScreenAction, CloakedDailyScreenState {
    private val networkAvailableState = MutableStateFlow(true)
    private val urlState: MutableStateFlow<String> = MutableStateFlow("")

    override fun onLoadFailed() {}

    override fun getUrl(): MutableStateFlow<String> = urlState
    override fun onExternalUrl(url: String) {}
}
