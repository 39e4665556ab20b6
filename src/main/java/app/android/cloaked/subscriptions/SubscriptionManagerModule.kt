package app.android.cloaked.subscriptions

/**
 * Holds no members.
 */
interface SubscriptionManagerModule {

}
