/*
 * Defines step 3, between generation and identities. It has a title, no subtitle, the shared
 * primary button label and a video that depends on the theme.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object AppUseCasesOnBoardingScreen : AppOnBoardingScreen(3) {
    override val previousScreen: AppOnBoardingScreen get() = AppGenerationOnBoardingScreen
    override val nextScreen: AppOnBoardingScreen get() = AppIdentitiesOnBoardingScreen
    override val titleRes: Int = R.string.use_cases_onboarding_step_title
    override val subtitleRes: Int? = null
    override fun getVideoUrl(darkTheme: Boolean): String {
        return if (darkTheme) {
            "asset:///dark/use_cases_dark_android.mp4"
        } else {
            "asset:///light/use_cases_light_android.mp4"
        }
    }
    /**
     * This is declared after getVideoUrl, but member order does not change behaviour. The value is
     * the same primary label that every step except the intro uses.
     */
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
}
