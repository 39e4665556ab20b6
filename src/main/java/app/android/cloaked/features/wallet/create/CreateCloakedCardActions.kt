package app.android.cloaked.features.wallet.create

/**
 * User actions of the create cloaked card screen, one callback per tappable element.
 */
interface CreateCloakedCardActions {

    /** Callback when the back button is clicked. */
    fun onBackClick()

    /** Callback when the user taps the select identity button. */
    fun onSelectIdentityClick()

    /** Callback when the user taps the select funding source button. */
    fun onSelectFundingSourceClick()

    /** Callback when the user taps the spending limit button. */
    fun onSpendingLimitClick()

    /** Callback when the user taps the start create card button. */
    fun onCreateCardClick()
}
