/*
 * Unchecked exception with a fixed message for a rejected promo code.
 */
package app.android.cloaked.subscriptions

class InvalidPromoCodeError() : RuntimeException("Invalid promo code entered")
