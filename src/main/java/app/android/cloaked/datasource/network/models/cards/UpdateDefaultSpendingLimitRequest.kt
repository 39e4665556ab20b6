/*
 * Request body for the default spending limit in cents; the period string and the transaction
 * count are both derived from the given SpendingPeriod.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.SerializedName
import app.android.cloaked.domain.entities.cards.SpendingPeriod

data class UpdateDefaultSpendingLimitRequest(
    @SerializedName("spending_limit") private val spendingLimitInCents: Long,
    @Transient private val spendingPeriod: SpendingPeriod,
): PatchCloakedCardRequest {
    @SerializedName("period")
    private val period: String = spendingPeriod.toApiString()

    /**
     * OneTime yields 2; every other period yields 0.
     */
    @SerializedName("num_transactions")
    private val maxTransactions: Int = if (spendingPeriod == SpendingPeriod.OneTime) {
        2
    } else {
        0
    }
}
