/*
 * Gson model for one card transaction as the server returns it. Each JSON key maps to a property
 * through its SerializedName, and created_at is read through the zoned ISO date-time adapter
 * rather than Gson's default handling.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * The merchant name, funding source, rejection reason and note are the only nullable properties,
 * so readers must handle their absence.
 */
data class CardTransactionDTO(
    @SerializedName("id") val id: String,
    @SerializedName("card") val cloakedCardId: String,
    @SerializedName("identity") val identityId: Long,
    @SerializedName("merchant_name") val merchantName: String?,
    @SerializedName("merchant_category_name") val merchantCategoryName: String,
    @SerializedName("display_amount") val displayAmount: Long,
    @SerializedName("funding_source") val fundingSourceId: String?,
    @SerializedName("status") val status: String,
    @SerializedName("rejection_reason_detail") val rejectionReason: String?,
    @SerializedName("note") val note: String?,
    @SerializedName("created_at") @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) val createdAt: ZonedDateTime
)
