/*
 * Plain RuntimeException subclass whose message may be null.
 */
package app.android.cloaked.subscriptions

class RestorePurchaseError(message: String?) : RuntimeException(message)
