/*
 * Preview lambda that shows the completion screen with a finish callback that does nothing.
 */
package app.android.cloaked.features.settings.onboarding.bottomsheets

import androidx.compose.runtime.Composable

object ComposableSingletonsAppOnBoardingCompletionScreenKt {

    val previewContent: @Composable () -> Unit = {
        AppOnBoardingCompletionScreen(onFinish = {})
    }
}
