/*
 * Lists the in-app screens a tapped misc push can open, one value per destination.
 */
package app.android.cloaked.features.notification.service.types

/**
 * Where a misc push leads when tapped, from its "push_destination" field.
 */
enum class MiscPushNotificationDestination {
    PAYWALL,
    BOTTOM_NAVIGATION,
    SUBSCRIPTION_SETTINGS,
    SET_RECOVERY,
    GLOBAL_FORWARDING,
}
