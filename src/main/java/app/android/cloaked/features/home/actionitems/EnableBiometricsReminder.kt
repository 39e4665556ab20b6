package app.android.cloaked.features.home.actionitems

import app.android.cloaked.biometrics.BiometricsType

/**
 * Reminder prompting the user to enable biometric authentication.
 *
 * @property biometricsType biometric type supported on the device
 */
internal data class EnableBiometricsReminder(val biometricsType: BiometricsType) : ActionItemsReminder
