package app.android.cloaked.datasource.network.models.cards

import annotations.JsonAdapterAnnotation
import annotations.SerializedNameAnnotation
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import java.time.ZonedDateTime

/**
 * Each variant carries only the fields one card update sends, so a request changes one aspect.
 */
sealed interface PatchCloakedCardRequest {
    data class Note(@SerializedNameAnnotation("note") val note: String) : PatchCloakedCardRequest
    data class FundingSource(@SerializedNameAnnotation("funding_source") val fundingSourceId: String) : PatchCloakedCardRequest
    /**
     * The period itself is transient; only its API string and the derived transaction cap are
     * sent.
     */
    data class SpendingLimit(
        @SerializedNameAnnotation("transaction_period_limit") val spendingLimitInCents: Long,
        @Transient private val spendingPeriod: SpendingPeriod
    ) : PatchCloakedCardRequest {
        @SerializedNameAnnotation("transaction_period")
        val transactionPeriod: String = spendingPeriod.toApiString()

        @SerializedNameAnnotation("transaction_period_max_transactions")
        val maxTransactions: Int = if (spendingPeriod == SpendingPeriod.OneTime) 2 else 0
    }
    data class MerchantLocking(
        @SerializedNameAnnotation("is_merchant_locked") val isMerchantLocked: Boolean
    ) : PatchCloakedCardRequest

    data class SelfDestructDate(
        @SerializedNameAnnotation("expires_at")
        @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class)
        val selfDestructDate: ZonedDateTime,
    ) : PatchCloakedCardRequest
}
