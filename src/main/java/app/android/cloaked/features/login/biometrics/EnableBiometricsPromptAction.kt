/*
 * Declares a sealed interface with no members; its implementations must sit in the same package
 * and module.
 */
package app.android.cloaked.features.login.biometrics

sealed interface EnableBiometricsPromptAction
