/*
 * Bundles the account facts the home screen needs and derives its display flags from them. Each
 * flag is a stored property computed once at construction, so copy() with new values recomputes
 * them, but nothing else changes them afterwards.
 */
package app.android.cloaked.features.home

import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.domain.entities.isActive
import app.android.cloaked.domain.entities.needsRenewal
import app.android.cloaked.features.home.subscription.EarlyBirdSaleData
import app.android.cloaked.features.wallet.CloakedPayAvailability
import java.time.ZonedDateTime

data class HomeScreenUserAccountState(
    val userDeletionDate: ZonedDateTime?,
    val userSubscription: UserSubscription,
    val cloakedPayAvailability: CloakedPayAvailability,
    val hasHitPhoneNumberLimit: Boolean,
    val earlyBirdSaleData: EarlyBirdSaleData?,
) {
    val canStartNewUserFlow: Boolean = userSubscription.needsRenewal() && userDeletionDate == null
    val hasDeletionDate: Boolean = userDeletionDate != null
    val isPaidWithoutDeletionDate: Boolean = userDeletionDate == null && userSubscription.isActive()
    val isFreeWithoutDeletionDate: Boolean = userDeletionDate == null && !userSubscription.isActive()

    val showPhoneNumberLimit = hasHitPhoneNumberLimit

    /**
     * False only for Unavailable and NeedsKYC; any other availability, such as Available, enables
     * it.
     */
    val isCloakedPayEnabled =
        cloakedPayAvailability !in listOf(
            CloakedPayAvailability.Unavailable,
            CloakedPayAvailability.NeedsKYC,
        )

    // Shown during an active free trial, when a new user flow can start, or for a free user without a deletion date.
    val showNewUserPrompt =
        (userSubscription is UserSubscription.New && userSubscription.isFreeTrialActive) ||
            canStartNewUserFlow ||
            isFreeWithoutDeletionDate

    /**
     * Null when a deletion date is set or the subscription is Paid; otherwise the given sale data
     * passes through unchanged.
     */
    val visibleEarlyBirdSaleData: EarlyBirdSaleData? =
        earlyBirdSaleData.takeIf {
            userDeletionDate == null && userSubscription is UserSubscription.Paid == false
        }

    /**
     * Works out to true whenever there is a deletion date or isActive() is false; with no deletion
     * date and an active subscription, it follows canStartNewUserFlow alone.
     */
    val showCreatePrompt = canStartNewUserFlow || hasDeletionDate || isFreeWithoutDeletionDate || !isPaidWithoutDeletionDate
}
