/*
 * Defines the first onboarding step, which starts the chain and backs
 * AppOnBoardingUiState.initialState. It is the only step here with a subtitle and a button label
 * other than the shared primary one.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object AppIntroOnBoardingScreen : AppOnBoardingScreen(1) {
    /**
     * A null previous link marks this as the first step. It is stored rather than a getter, since
     * it refers to no other object.
     */
    override val previousScreen: AppOnBoardingScreen? = null
    override val nextScreen: AppOnBoardingScreen get() = AppGenerationOnBoardingScreen
    override val titleRes: Int = R.string.intro_onboarding_step_title
    override val subtitleRes: Int? = R.string.intro_onboarding_step_subtitle
    override val buttonTextRes: Int = R.string.intro_hatch_button
    override fun getVideoUrl(darkTheme: Boolean): String {
        return if (darkTheme) {
            "asset:///dark/gumball_dark_android.mp4"
        } else {
            "asset:///light/gumball_light_android.mp4"
        }
    }
}
