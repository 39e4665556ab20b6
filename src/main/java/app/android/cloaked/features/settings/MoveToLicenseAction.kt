package app.android.cloaked.features.settings

/**
 * This is a bound reference to this instance's moveToLicenseScreen.
 */
internal fun SettingsActions.licenseAction(): () -> Unit = this::moveToLicenseScreen
