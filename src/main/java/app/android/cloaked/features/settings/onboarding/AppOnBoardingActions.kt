/*
 * Declares the user actions for the app onboarding flow: moving between screens, video playback
 * and theme switching.
 */
package app.android.cloaked.features.settings.onboarding

import android.content.Context

interface AppOnBoardingActions {
    fun startPlayback()

    fun goNext(context: Context)

    fun finish()

    fun previous()

    fun setDarkMode(darkMode: Boolean)

    fun resumeAfterPermission(context: Context)

    fun restartPlayback()
}
