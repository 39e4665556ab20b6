/*
 * Defines onboarding step 7, which links back to the second in-app messaging step and forward to
 * push notifications. It has no subtitle and a video that depends on the theme.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object AppFilteringOnBoardingScreen : AppOnBoardingScreen(7) {
    /**
     * The links are getters, so each neighbouring object is looked up when read and not while
     * these objects, which refer to one another, are being initialized.
     */
    override val previousScreen: AppOnBoardingScreen get() = InAppMessagingPartTwoOnBoardingScreen
    override val nextScreen: AppOnBoardingScreen get() = AppPushNotificationOnBoardingScreen
    override val titleRes: Int = R.string.filtering_onboarding_step_title
    override val subtitleRes: Int? = null
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
    override fun getVideoUrl(darkTheme: Boolean): String = if (darkTheme) {
        "asset:///dark/filtering_part_1_dark_android.mp4"
    } else {
        "asset:///light/filtering_part_1_light_android.mp4"
    }
}
