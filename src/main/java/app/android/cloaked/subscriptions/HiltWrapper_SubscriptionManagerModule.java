/*
 * An empty final class that declares no fields, constructors or methods.
 */
package app.android.cloaked.subscriptions;

public final class HiltWrapper_SubscriptionManagerModule {
}
