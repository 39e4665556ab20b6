/*
 * Extension helpers for subscription and flag data from the user profile response.
 * toUserSubscription first resolves the status string. NEW and UNKNOWN map directly. Every other
 * status needs a SubscriptionInfo built from the platform and plan name, and whether canceledAt
 * and expiresAt are present separates a canceled subscription from a paid one.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.SubscriptionStateDTO
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.SubscriptionStatus
import app.android.cloaked.domain.entities.UserSubscription
import timber.log.Timber

object UserProfileDTOMapper {

    /**
     * forceValue wins over the receiver, and a null receiver otherwise reads as false. For
     * example, null.resolveFlag(false) is false and false.resolveFlag(true) is true.
     */
    fun Boolean?.resolveFlag(forceValue: Boolean): Boolean {
        return if (forceValue) {
            true
        } else {
            this ?: false
        }
    }

    fun SubscriptionStateDTO.toUserSubscription(): UserSubscription {
        return when (val status = SubscriptionStatus.fromString(subscriptionStatus)) {
            SubscriptionStatus.NEW -> {
                UserSubscription.New(freeTrialExpiresAt = expiresAt)
            }
            SubscriptionStatus.UNKNOWN -> UserSubscription.Unknown
            else -> {
                // Info exists only when the platform string parses to a non-null
                // SubscriptionPlatform and a plan name is present. If either is missing, it is
                // null.
                val subscriptionInfo = subscriptionPlatform?.let { SubscriptionPlatform.fromString(it) }
                    ?.let { subscriptionPlatform ->
                        subscriptionPlanName?.let { subscriptionPlanName ->
                            SubscriptionInfo(
                                platform = subscriptionPlatform,
                                subscriptionPlanName = subscriptionPlanName
                            )
                        }
                    }
                when (status) {
                    // A CANCELED status becomes Expired, and Expired accepts null info, so this
                    // status never falls through to Unknown.
                    SubscriptionStatus.CANCELED -> {
                        UserSubscription.Expired(
                            info = subscriptionInfo
                        )
                    }
                    else -> {
                        when (subscriptionInfo) {
                            // Any other status without usable platform and plan data is logged
                            // with the whole DTO and treated as Unknown.
                            null -> {
                                Timber.e("Invalid subscription response: $this")
                                UserSubscription.Unknown
                            }
                            else -> {
                                // Only when both canceledAt and expiresAt are set is the
                                // subscription Canceled, still carrying its end date. A missing
                                // value on either side gives Paid.
                                if (canceledAt != null && expiresAt != null) {
                                    UserSubscription.Canceled(
                                        info = subscriptionInfo,
                                        expiresAt = expiresAt
                                    )
                                } else {
                                    UserSubscription.Paid(
                                        info = subscriptionInfo
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
