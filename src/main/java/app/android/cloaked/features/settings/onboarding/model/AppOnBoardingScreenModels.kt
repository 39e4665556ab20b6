/*
 * Returns the receiver's nextScreen, or null when the step is the last one.
 */
package app.android.cloaked.features.settings.onboarding.model

fun AppOnBoardingScreen.nextScreenOf(): AppOnBoardingScreen? {
    if (nextScreen == null) return null
    return nextScreen
}
