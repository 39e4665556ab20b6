/*
 * Defines step 4 of onboarding, between use cases and the first in-app messaging step. It has a
 * title resource, the shared primary button label and no subtitle.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object AppIdentitiesOnBoardingScreen : AppOnBoardingScreen(4) {
    override val previousScreen: AppOnBoardingScreen get() = AppUseCasesOnBoardingScreen
    override val nextScreen: AppOnBoardingScreen get() = InAppMessagingPartOneOnBoardingScreen
    override val titleRes: Int = R.string.identities_onboarding_step_title
    /**
     * A null subtitle makes AppOnBoardingUiState report hasSubtitle as false for this step.
     */
    override val subtitleRes: Int? = null
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
    override fun getVideoUrl(darkTheme: Boolean): String {
        return if (darkTheme) {
            "asset:///dark/identities_dark_android.mp4"
        } else {
            "asset:///light/identities_light_android.mp4"
        }
    }
}
