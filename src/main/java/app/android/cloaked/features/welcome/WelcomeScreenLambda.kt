/*
 * Holds a composable lambda that renders welcomeScreenActionView with the default video carousel
 * state and empty click handlers, so the screen can be drawn without a view model.
 */
package app.android.cloaked.features.welcome

import androidx.compose.runtime.Composable
import app.android.cloaked.features.welcome.videocarousal.WelcomeVideoCarouselUiState

val welcomeScreenLambda: @Composable () -> Unit = {
    welcomeScreenActionView(
        videosState = WelcomeVideoCarouselUiState.defaultState,
        onTermsAndConditionClicked = {},
        onPrivacyPolicyClicked = {},
        onLogInClicked = {},
        onSignUpClicked = {}
    )
}
