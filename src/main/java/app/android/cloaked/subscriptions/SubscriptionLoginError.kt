/*
 * Plain RuntimeException subclass that passes a nullable message through unchanged.
 */
package app.android.cloaked.subscriptions

class SubscriptionLoginError(message: String?) : RuntimeException(message)
