package app.android.cloaked.features.wallet.fundingsource.detail

/**
 * User events raised by the funding source detail screen.
 */
interface FundingSourceDetailActions {
    fun setAutopayEnabled(enabled: Boolean)

    fun onEditClicked()

    fun onSetPrimaryClicked()

    fun updateNickname(nickname: String)

    fun onDeleteClicked()
}
