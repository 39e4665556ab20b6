/*
 * Gson model for a card as the server returns it, which toCloakedCard in the same package turns
 * into the domain CloakedCard. Timestamps are parsed by ISO type adapters: created, updated and
 * network expiry become zoned date-times, while expires_at becomes a LocalDateTime with no zone.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * When networkExpiresAt is null, toCloakedCard returns null for the whole card. spent_period
 * arrives as a Double, while the period limit is a Long.
 */
data class CloakedCardDTO(
    @SerializedName("id") val id: String,
    @SerializedName("identity_id") val identityId: Long,
    @SerializedName("funding_source") val fundingSourceId: String,
    @SerializedName("state") val state: String,
    @SerializedName("created_at") @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) val createdAt: ZonedDateTime,
    @SerializedName("updated_at") @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) val updatedAt: ZonedDateTime,
    @SerializedName("expires_at") @JsonAdapter(ISOLocalDateTimeTypeAdapter::class) val expiresAt: LocalDateTime,
    @SerializedName("network_expires_at") @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) val networkExpiresAt: ZonedDateTime?,
    @SerializedName("transaction_period") val transactionPeriod: String,
    @SerializedName("transaction_period_limit") val transactionPeriodLimit: Long,
    @SerializedName("transaction_period_max_transactions") val transactionPeriodMaxTransactions: Int,
    @SerializedName("pan") val obfuscatedPan: String,
    @SerializedName("spent_period") val spendInPeriod: Double,
    @SerializedName("note") val note: String?,
    @SerializedName("is_merchant_locked") val isMerchantLocked: Boolean,
    @SerializedName("accept_unknown_merchants") val acceptUnknownMerchants: Boolean,
    @SerializedName("url") val url: String?
)
