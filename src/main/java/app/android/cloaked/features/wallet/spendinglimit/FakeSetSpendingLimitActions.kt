/*
 * Implements every SetSpendingLimitActions callback as a no-op, giving a screen actions that
 * ignore key taps, saving and period selection.
 */
package app.android.cloaked.features.wallet.spendinglimit

import app.android.cloaked.domain.entities.cards.SpendingPeriod

class FakeSetSpendingLimitActions : SetSpendingLimitActions {

    override fun onDigitClicked(digit: Digit) {
    }

    override fun onSaveClicked() {
    }

    override fun onEnterDotClicked() {
    }

    override fun onDeleteDigitClicked() {
    }

    override fun onPeriodSelected(spendingPeriod: SpendingPeriod) {
    }
}
