/*
 * Declares the callbacks a spending-limit screen raises for keypad taps, saving and choosing a
 * spending period.
 */
package app.android.cloaked.features.wallet.spendinglimit

import app.android.cloaked.domain.entities.cards.SpendingPeriod

interface SetSpendingLimitActions {

    fun onDigitClicked(digit: Digit)

    fun onSaveClicked()
    fun onEnterDotClicked()
    fun onDeleteDigitClicked()
    fun onPeriodSelected(spendingPeriod: SpendingPeriod)

}
