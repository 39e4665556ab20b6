/*
 * Gson request bodies for patching a card, one variant per setting, each serialized into only its
 * own JSON keys.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import java.time.ZonedDateTime

sealed interface PatchCloakedCardRequest {
    data class Note(@SerializedName("note") val note: String) : PatchCloakedCardRequest
    data class FundingSource(@SerializedName("funding_source") val fundingSourceId: String) : PatchCloakedCardRequest
    data class SpendingLimit(
        @SerializedName("transaction_period_limit") val spendingLimitInCents: Long,
        @Transient private val spendingPeriod: SpendingPeriod
    ) : PatchCloakedCardRequest {
        @SerializedName("transaction_period")
        val transactionPeriod: String = spendingPeriod.toApiString()

        /**
         * OneTime gives 2 and every other period gives 0. For example, SpendingLimit(5000,
         * OneTime) sends transaction_period_limit 5000 and transaction_period_max_transactions 2.
         */
        @SerializedName("transaction_period_max_transactions")
        val maxTransactions: Int = if (spendingPeriod == SpendingPeriod.OneTime) 2 else 0
    }
    data class MerchantLocking(
        @SerializedName("is_merchant_locked") val isMerchantLocked: Boolean
    ) : PatchCloakedCardRequest

    /**
     * The date is written under expires_at by ISOZonedDateTimeTypeAdapter.
     */
    data class SelfDestructDate(
        @SerializedName("expires_at")
        @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
        val selfDestructDate: ZonedDateTime,
    ) : PatchCloakedCardRequest
}
