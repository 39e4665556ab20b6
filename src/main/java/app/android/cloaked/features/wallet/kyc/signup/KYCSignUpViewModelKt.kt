/*
 * Holds the key under which the view model stores the current page in saved state.
 */
package app.android.cloaked.features.wallet.kyc.signup

internal const val currentPageKey = "current_page"
