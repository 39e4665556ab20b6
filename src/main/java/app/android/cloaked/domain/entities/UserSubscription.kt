/*
 * Models the user's subscription as a sealed set of states, each exposing info. Unknown and New
 * return null info. Paid and Canceled require info, while Expired may carry it or not.
 */
package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

sealed interface UserSubscription {
    object Unknown: UserSubscription {
        override val info: SubscriptionInfo?
            get() = null
    }

    data class New(val freeTrialExpiresAt: ZonedDateTime?): UserSubscription {
        override val info: SubscriptionInfo?
            get() = null

        /**
         * This is recomputed on every read against the current clock. A null expiry gives false.
         */
        val isFreeTrialActive: Boolean
            get() = freeTrialExpiresAt
                ?.let { ZonedDateTime.now().isBefore(freeTrialExpiresAt) }
                ?: false
    }

    data class Expired(override val info: SubscriptionInfo?): UserSubscription {
        /**
         * let is called without a safe call, so it also runs when info is null. Null info or an
         * Unknown platform both yield true.
         */
        val hasUnknownPlatform: Boolean =
            info?.platform.let { it == null || it == SubscriptionPlatform.Unknown }
    }

    data class Paid(
        override val info: SubscriptionInfo
    ) : UserSubscription

    data class Canceled(
        override val info: SubscriptionInfo,
        val expiresAt: ZonedDateTime,
    ): UserSubscription

    val info: SubscriptionInfo?
}
