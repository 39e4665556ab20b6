package app.android.cloaked.features.home.actionitems

/**
 * Holds the feature states for a reminders screen.
 *
 * @property isBiometricsEnabled whether biometrics are enabled
 * @property isPushNotificationEnabled whether push notifications are enabled
 * @property isMfaEnabled whether MFA is enabled
 * @property isAutofillEnabled whether autofill is enabled
 */
internal data class RemindersFeatureStates(
    val isBiometricsEnabled: Boolean,
    val isPushNotificationEnabled: Boolean,
    val isMfaEnabled: Boolean,
    val isAutofillEnabled: Boolean,
)
