/*
 * Marker interface with no members, implemented by the view model and its fake.
 */
package app.android.cloaked.features.login.biometrics

interface EnableBiometricsPromptState {

}
