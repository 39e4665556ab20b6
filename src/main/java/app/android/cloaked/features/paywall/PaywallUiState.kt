/*
 * Immutable paywall screen state. Its defaults describe an empty screen that is not loading, and
 * both derived flags are computed once at construction.
 */
package app.android.cloaked.features.paywall

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.subscriptions.ProductId

data class PaywallUiState(
    val subscriptionPackages: List<SubscriptionPackageUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val loadingError: RequestError? = null,
    val selectedPackageId: ProductId? = null
) {
    /**
     * True when any package has a non-null freeTrialPeriodDays. An empty list gives false.
     */
    val hasIncompletePackage: Boolean = subscriptionPackages.any { it.freeTrialPeriodDays != null }
    val isNotLoading: Boolean = !isLoading
}
