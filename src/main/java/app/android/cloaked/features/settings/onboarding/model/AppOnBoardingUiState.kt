/*
 * Derives display flags and resource ids from one onboarding screen once, at construction, so each
 * step needs a new state object.
 */
package app.android.cloaked.features.settings.onboarding.model

data class AppOnBoardingUiState(val screen: AppOnBoardingScreen) {
    val hasNextScreen: Boolean = screen.nextScreen != null
    val hasSubtitle: Boolean = screen.subtitleRes != null
    /**
     * True only when the screen is the intro object.
     */
    val isIntro: Boolean = screen is AppIntroOnBoardingScreen
    val buttonTextRes: Int = screen.buttonTextRes
    val subtitleRes: Int? = screen.subtitleRes
    val titleRes: Int = screen.titleRes

    companion object {
        val initialState = AppOnBoardingUiState(AppIntroOnBoardingScreen)
    }
}
