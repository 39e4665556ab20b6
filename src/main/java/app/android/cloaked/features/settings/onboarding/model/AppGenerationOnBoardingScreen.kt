/*
 * Defines step 2, which follows the intro step and leads to use cases. Its links have no explicit
 * types, so they are inferred as the concrete target objects, which still fit the abstract
 * nullable AppOnBoardingScreen properties.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object AppGenerationOnBoardingScreen : AppOnBoardingScreen(2) {
    override val previousScreen get() = AppIntroOnBoardingScreen
    override val nextScreen get() = AppUseCasesOnBoardingScreen
    override val titleRes: Int = R.string.generation_onboarding_step_title
    override val subtitleRes: Int? = null
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
    override fun getVideoUrl(darkTheme: Boolean): String {
        return if (darkTheme) {
            "asset:///dark/generation_dark_android.mp4"
        } else {
            "asset:///light/generation_light_android.mp4"
        }
    }
}
