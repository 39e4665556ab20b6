/*
 * Contract for the welcome screen's join action, implemented by WelcomeScreenViewModel.
 */
package app.android.cloaked.features.welcome

interface WelcomeActions {
    fun onJoinClicked()
}
