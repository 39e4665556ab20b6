/*
 * Defines step 5, the first of two in-app messaging steps, which follows identities and leads to
 * the second messaging step. It has no subtitle and a video that depends on the theme.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object InAppMessagingPartOneOnBoardingScreen : AppOnBoardingScreen(5) {
    override val previousScreen: AppOnBoardingScreen get() = AppIdentitiesOnBoardingScreen
    override val nextScreen: AppOnBoardingScreen get() = InAppMessagingPartTwoOnBoardingScreen
    override val titleRes: Int = R.string.chat_part_one_onboarding_step_title
    override val subtitleRes: Int? = null
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
    /**
     * Selects the part 1 messaging clip from the dark or the light asset folder, depending on the
     * theme.
     */
    override fun getVideoUrl(darkTheme: Boolean): String = if (darkTheme) {
        "asset:///dark/in_app_messaging_part_1_dark_android.mp4"
    } else {
        "asset:///light/in_app_messaging_part_1_light_android.mp4"
    }
}
