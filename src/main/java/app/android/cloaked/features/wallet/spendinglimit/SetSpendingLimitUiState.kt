/*
 * Holds the keypad text and chosen period for the spending-limit screen, parsing the text once
 * into a limit whose presence marks valid input.
 */
package app.android.cloaked.features.wallet.spendinglimit

import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingPeriod

data class SetSpendingLimitUiState(
    val selectedSpendingPeriod: SpendingPeriod,
    val currentSpendingLimitInput: String,
) {

    val parsedLimit = MonetaryValue.parse(currentSpendingLimitInput)

    val hasValidLimit = parsedLimit != null
}
