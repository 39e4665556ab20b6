/*
 * Defines step 8, between filtering and autofill. It has a title, the shared primary button label,
 * no subtitle and a video that depends on the theme.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object AppPushNotificationOnBoardingScreen : AppOnBoardingScreen(8) {
    override val previousScreen: AppOnBoardingScreen get() = AppFilteringOnBoardingScreen
    override val nextScreen: AppOnBoardingScreen get() = AppAutoFillOnBoardingScreen
    override val titleRes: Int = R.string.push_notifications_onboarding_step_title
    override val subtitleRes: Int? = null
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
    override fun getVideoUrl(darkTheme: Boolean): String = if (darkTheme) {
        "asset:///dark/push_notifications_dark_android.mp4"
    } else {
        "asset:///light/push_notifications_light_android.mp4"
    }
}
