/*
 * Callbacks for paywall user events, including promo input and choosing a package by product id.
 */
package app.android.cloaked.features.paywall

interface PaywallActions {
    fun onBackClicked()
    fun onPromoCodeInputChanged(newInput: String)
    fun onPackageSelected(productId: String)
    fun onActivateSubscriptionClicked()
    fun onRestoreSubscriptionClicked()
    fun onRetryLoadingClicked()
}
