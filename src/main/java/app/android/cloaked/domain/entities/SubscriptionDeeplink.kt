package app.android.cloaked.domain.entities

import android.net.Uri

/**
 * A link that opens the paywall (cloaked://subscriptions/paywall); it leads anywhere only for a
 * user without an active plan.
 */
class SubscriptionDeeplink(private val uri: Uri, private val subscription: UserSubscription) {
    val canSubscribe: Boolean
        get() = uri.scheme == "cloaked" && uri.host == "subscriptions" && uri.path == "/paywall" &&
            !subscription.isActive()
}
