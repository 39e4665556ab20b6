/*
 * A PaywallActions implementation whose callbacks all ignore their arguments and return without
 * any effect.
 */
package app.android.cloaked.features.paywall

internal class FakePaywallActions : PaywallActions {
    override fun onBackClicked() {}
    override fun onPromoCodeInputChanged(newInput: String) {}
    override fun onPackageSelected(productId: String) {}
    override fun onActivateSubscriptionClicked() {}
    override fun onRestoreSubscriptionClicked() {}
    override fun onRetryLoadingClicked() {}
}
