/*
 * Holds a pager's current step index and step count. defaultState starts at index 0 with 9 steps.
 */
package app.android.cloaked.features.settings.onboarding.model

data class AppOnBoardingPagerState(
    val currentStep: Int,
    val totalSteps: Int,
) {
    companion object {
        val defaultState = AppOnBoardingPagerState(0, 9)
    }
}
