/*
 * Reasons a restore-purchase attempt ends without a subscription.
 */
package app.android.cloaked.features.settings.account.subscription

/**
 * Why restoring a purchase did not give the user a subscription: no active purchase was found
 * for the store account, or the restore request itself failed.
 */
enum class RestorePurchaseErrorType {
    NoActivePurchaseFound,
    Failure,
}
