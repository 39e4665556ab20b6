/*
 * Derives the subscription settings screen's display flags from a single UserSubscription: whether
 * it is new, expired or unknown, and whether its platform counts as manageable.
 */
package app.android.cloaked.features.settings.account.subscription

import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.subscriptions.isManageable

data class SubscriptionSettingsUiState(
    val subscription: UserSubscription,
) {
    val isActive = subscription.info?.platform.isManageable()
    val isNewOrExpired = subscription is UserSubscription.Expired || subscription is UserSubscription.New
    val isExpired = subscription is UserSubscription.Expired
    val isUnknown = subscription is UserSubscription.Unknown
}
