package app.android.cloaked.features.settings.onboarding

import android.content.Context
import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingPagerState
import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeAppOnBoardingViewModel : AppOnBoardingStates, AppOnBoardingActions {

    private val uiStateFlow = MutableStateFlow(AppOnBoardingUiState.initialState)

    /**
     * Exposes the private mutable flow as read-only. No method here writes to it, so collectors
     * only ever see initialState.
     */
    override val uiState: StateFlow<AppOnBoardingUiState> get() {
        return uiStateFlow
    }

    /**
     * A new flow is built on each read, so two reads return different flow objects that hold the
     * same value.
     */
    override val onBoardingIndicatorState: StateFlow<AppOnBoardingPagerState> get() {
        return MutableStateFlow(AppOnBoardingPagerState(currentStep = 0, totalSteps = 9))
    }

    override fun startPlayback() = Unit

    override fun goNext(context: Context) = Unit

    override fun previous() = Unit

    override fun setDarkMode(enable: Boolean) = Unit

    override fun resumeAfterPermission(context: Context) = Unit

    override fun restartPlayback() = Unit

    override fun finish() = Unit
}
