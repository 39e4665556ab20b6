/*
 * Describes a general push notification whose optional destination picks its tag. The tag is a
 * paywall or settings route, a class name string for bottom navigation, or a fixed fallback when
 * no destination is set.
 */
package app.android.cloaked.features.notification.service.types

import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.settings.SettingsDestination
import app.android.cloaked.navigation.Destination

data class MiscPushNotification(
    val body: String,
    val title: String,
    val destination: MiscPushNotificationDestination?,
) : PushNotificationPayload {
    /**
     * Because it is used as an expression, this when must cover every destination value plus null,
     * so a new value will not compile until it is handled here.
     */
    override val tag: String
        get() = when (destination) {
            MiscPushNotificationDestination.PAYWALL -> {
                SubscriptionsDestination.Paywall.route
            }

            MiscPushNotificationDestination.BOTTOM_NAVIGATION -> {
                // Uses the string form of the BottomNavigation class rather than a route property,
                // so the tag is the text that describes that class.
                Destination.BottomNavigation::class.toString()
            }

            MiscPushNotificationDestination.SUBSCRIPTION_SETTINGS -> {
                SettingsDestination.SubscriptionSettings.route
            }

            MiscPushNotificationDestination.SET_RECOVERY -> {
                SettingsDestination.SetRecovery.route
            }

            MiscPushNotificationDestination.GLOBAL_FORWARDING -> {
                SettingsDestination.GlobalForwarding.route
            }

            // No destination given: fall back to a fixed host
            null -> "app.example"
        }
}
