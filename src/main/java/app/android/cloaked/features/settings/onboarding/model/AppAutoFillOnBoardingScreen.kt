/*
 * Defines onboarding step 9, which sits between the push notification and support steps. It has a
 * title, the shared primary button label, no subtitle and a video that depends on the theme.
 */
package app.android.cloaked.features.settings.onboarding.model

import app.android.cloaked.R
import kotlinx.parcelize.Parcelize

@Parcelize
object AppAutoFillOnBoardingScreen : AppOnBoardingScreen(9) {
    override val previousScreen: AppOnBoardingScreen get() = AppPushNotificationOnBoardingScreen
    override val nextScreen: AppOnBoardingScreen get() = AppSupportCloakOnBoardingScreen
    override val titleRes: Int = R.string.autofill_onboarding_step_title
    override val subtitleRes: Int? = null
    override val buttonTextRes: Int = R.string.onboarding_primary_cta
    /**
     * Returns the same clip from either the dark or the light asset folder, chosen by the
     * darkTheme flag.
     */
    override fun getVideoUrl(darkTheme: Boolean): String = if (darkTheme) {
        "asset:///dark/autofill_dark_android.mp4"
    } else {
        "asset:///light/autofill_light_android.mp4"
    }
}
