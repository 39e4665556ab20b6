/*
 * User-action callbacks that the funding source detail content is given; the preview passes a
 * no-op implementation.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

interface FundingSourceDetailActions {
    fun onAutopayToggled(enabled: Boolean)

    fun onEditClicked()

    fun onSetAsPrimaryClicked()

    fun updateNickname(nickname: String)

    fun onBackClicked()
}
