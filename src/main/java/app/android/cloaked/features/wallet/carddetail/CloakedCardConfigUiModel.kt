/*
 * Holds the card settings shown in the card detail view, derives how much of the spending limit
 * the available balance covers, and turns a spending limit setting into localized text chosen by
 * its period.
 */
package app.android.cloaked.features.wallet.carddetail

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting

data class CloakedCardConfigUiModel(
    val availableBalance: MonetaryValue,
    val spendingLimitSetting: SpendingLimitSetting,
    /** Display name for the funding source */
    val fundingSourceName: String,
    val fundingSourceId: FundingSourceId?,
) {
    /**
     * Balance divided by the limit amount, e.g. a balance of 2500 against a limit of 10000 gives
     * 0.25.
     */
    val balanceToLimitRatio: Float =
        if (spendingLimitSetting.value.amount != 0L) {
            availableBalance.amount.toFloat() / spendingLimitSetting.value.amount.toFloat()
        } else {
            // A zero limit yields 1f instead of dividing by zero.
            1f
        }
}

fun SpendingLimitSetting.describeSpendingLimit(
    context: Context,
): String {
    // Formatted once and passed as the argument to whichever period string is chosen.
    val amount = value.format()
    // Branches follow the declaration order of the spending period entries
    return when (period.ordinal) {
        0 -> context.getString(R.string.cloaked_spend_per_day, amount)
        1 -> context.getString(R.string.cloaked_spend_per_week, amount)
        2 -> context.getString(R.string.cloaked_spend_every_14_days, amount)
        3 -> context.getString(R.string.cloaked_spend_per_month, amount)
        // Any ordinal above 4 falls to the else branch and throws.
        4 -> context.getString(R.string.cloaked_spend_total, amount)
        else -> throw NoWhenBranchMatchedException()
    }
}
