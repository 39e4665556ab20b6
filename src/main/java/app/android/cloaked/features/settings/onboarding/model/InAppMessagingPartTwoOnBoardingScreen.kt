/*
 * Defines step 6, the second in-app messaging step, which follows part one and leads to filtering.
 * It has no subtitle and uses the shared primary button label.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object InAppMessagingPartTwoOnBoardingScreen : AppOnBoardingScreen(6) {
    override val previousScreen: AppOnBoardingScreen get() = InAppMessagingPartOneOnBoardingScreen
    override val nextScreen: AppOnBoardingScreen get() = AppFilteringOnBoardingScreen
    override val titleRes: Int = R.string.chat_part_two_onboarding_step_title
    override val subtitleRes: Int? = null
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
    /**
     * Returns the part 2 clip from the dark folder when darkTheme is true, and otherwise from the
     * light folder.
     */
    override fun getVideoUrl(darkTheme: Boolean): String = if (darkTheme) {
        "asset:///dark/in_app_messaging_part_2_dark_android.mp4"
    } else {
        "asset:///light/in_app_messaging_part_2_light_android.mp4"
    }
}
