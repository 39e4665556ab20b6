/*
 * Lists the billing periods a package can have, including an Unknown case.
 */
package app.android.cloaked.subscriptions

/**
 * Billing period of a subscription package.
 */
enum class SubscriptionPeriod {
    Annually,
    Monthly,
    Unknown,
}
