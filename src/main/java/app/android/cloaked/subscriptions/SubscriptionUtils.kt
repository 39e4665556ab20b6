/*
 * Decides whether the app can send the user to manage a subscription and, for the platforms where
 * it can, which web page to open.
 */
package app.android.cloaked.subscriptions

import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.SubscriptionPlatform.AppStore
import app.android.cloaked.domain.entities.SubscriptionPlatform.GooglePlay
import app.android.cloaked.domain.entities.SubscriptionPlatform.PayPal
import app.android.cloaked.domain.entities.SubscriptionPlatform.Stripe
import app.android.cloaked.domain.entities.SubscriptionPlatform.Unknown

/**
 * Over the five platforms the exhaustive when below covers, this is true only for GooglePlay and
 * Stripe; null also returns false.
 */
fun SubscriptionPlatform?.isManageable(): Boolean = this != null
    && this !== AppStore
    && this !== PayPal
    && this !== Unknown

/**
 * Call only when isManageable() is true: the three other platforms throw IllegalStateException
 * through error().
 */
fun SubscriptionPlatform.getManagementUrl(): String = when (this) {
    GooglePlay -> "https://play.google.com/store/account/subscriptions"
    Stripe -> "https://billing.stripe.com/p/login/PORTAL_LINK_ID"
    PayPal -> error("Managing subscription is not possible if it's from PayPal")
    AppStore -> error("Managing subscription is not possible if it's from the App Store")
    Unknown -> error("Managing subscription is not possible if the store is unknown")
}
