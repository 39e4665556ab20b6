/*
 * Marker interface with no members, implemented by WelcomeScreenViewModel alongside
 * WelcomeActions.
 */
package app.android.cloaked.features.welcome

@Suppress("EmptyClass")
interface WelcomeStates {

}
