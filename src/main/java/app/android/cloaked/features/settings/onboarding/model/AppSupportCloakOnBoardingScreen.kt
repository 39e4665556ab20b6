/*
 * Defines the final onboarding step, number 10, which is reached from autofill. Its null
 * nextScreen ends the chain.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object AppSupportCloakOnBoardingScreen : AppOnBoardingScreen(10) {
    override val previousScreen: AppOnBoardingScreen get() = AppAutoFillOnBoardingScreen
    /**
     * A null next link makes AppOnBoardingUiState.hasNextScreen false and makes nextScreenOf
     * return null for this step.
     */
    override val nextScreen: AppOnBoardingScreen? = null
    override val titleRes: Int = R.string.support_cloaked_onboarding_step_title
    override val subtitleRes: Int? = null
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
    override fun getVideoUrl(darkTheme: Boolean): String = if (darkTheme) {
        "asset:///dark/cloaked_support_dark_android.mp4"
    } else {
        "asset:///light/cloaked_support_light_android.mp4"
    }
}
