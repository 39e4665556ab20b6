/*
 * Groups a spending limit, a merchant-lock flag and a lifetime in months.
 */
package app.android.cloaked.domain.entities.cards

data class DefaultCardSettings(
    val spendingLimitSetting: SpendingLimitSetting,
    val isMerchantLocked: Boolean,
    val lifetimeInMonths: Int
)
