/*
 * Request body for creating a card, which Gson serializes from its SerializedName fields.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName
import app.android.cloaked.domain.entities.cards.SpendingPeriod

/**
 * spendingPeriod is marked Transient, so Gson leaves it out. Only the period string and the
 * transaction count derived from it in the class body are sent.
 */
data class CreateCloakedCardRequest(
    @SerializedName("funding_source") private val fundingSourceId: String,
    @SerializedName("transaction_period_limit") private val spendingLimitInCents: Long,
    @Transient private val spendingPeriod: SpendingPeriod
) {
    @SerializedName("transaction_period") private val transactionPeriod= spendingPeriod.toApiString()
    @SerializedName("transaction_period_max_transactions") private val maxTransactions
        = if (spendingPeriod == SpendingPeriod.OneTime) 2 else 0
    @SerializedName("type") private val type = "MULTI_USE"
    @SerializedName("currency") private val currency = "usd"
}
