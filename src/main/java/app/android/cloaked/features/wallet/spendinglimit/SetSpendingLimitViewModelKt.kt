/*
 * Key for the spending-limit setting returned to the previous screen.
 */
package app.android.cloaked.features.wallet.spendinglimit

const val SetSpendingLimitResultKey = "set_spending_limit_for_new_card_result"
