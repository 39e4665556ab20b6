package app.android.cloaked.features.settings

/**
 * This is a bound reference to this instance's onLicenseClicked.
 */
internal fun SettingsActions.licenseAction(): () -> Unit = this::onLicenseClicked
