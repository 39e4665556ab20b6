/*
 * Exposes the view model's onBackPressed as a bound no-argument callback.
 */
package app.android.cloaked.features.settings

internal fun SettingsViewModel.backAction(): () -> Unit = this::onBackPressed
