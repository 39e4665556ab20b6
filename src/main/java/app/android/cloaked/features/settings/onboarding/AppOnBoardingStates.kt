/*
 * Exposes the read-only onboarding state: the pager indicator position and the current UI state,
 * both as StateFlows for the UI to collect.
 */
package app.android.cloaked.features.settings.onboarding

import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingPagerState
import app.android.cloaked.features.settings.onboarding.model.AppOnBoardingUiState

import kotlinx.coroutines.flow.StateFlow

interface AppOnBoardingStates {
    val onBoardingIndicatorState: StateFlow<AppOnBoardingPagerState>
    val uiState: StateFlow<AppOnBoardingUiState>
}
