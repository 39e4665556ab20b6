/*
 * Immutable screen state whose derived flags are computed once per instance from the three
 * constructor values.
 */
package app.android.cloaked.features.settings.account.delete

import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.subscriptions.isManageable

data class StartDeleteAccountUiState(
    val currentPasswordInput: String,
    val showWrongPasswordError: Boolean,
    val subscription: UserSubscription,
) {
    val isNotPaid: Boolean = subscription !is UserSubscription.Paid
    /**
     * Continue needs a subscription that is not Paid (Unknown qualifies), no pending
     * wrong-password error and non-empty input.
     */
    val isContinueEnabled = isNotPaid && !showWrongPasswordError && currentPasswordInput.isNotEmpty()
    val hasSubscriptionPlatform = subscription.info?.platform.isManageable()
}
