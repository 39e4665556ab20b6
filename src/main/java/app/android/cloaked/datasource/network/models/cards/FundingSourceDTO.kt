/*
 * Gson model of a funding source as the API returns it; toFundingSource turns it into the domain
 * FundingSource. ISOZonedDateTimeTypeAdapter, not Gson's default handling, parses the three
 * timestamps.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Nullable types mark fields the JSON may omit or send as null. Gson sets fields reflectively, so
 * a missing non-null field such as card_brand can still arrive as null at runtime.
 */
data class FundingSourceDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("pan_last_four")
    val panLastFourDigits: String?,
    @SerializedName("card_brand")
    val cardBrand: String,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("name_on_card")
    val nameOnCard: String?,
    @SerializedName("autofill_use")
    val autofillUse: Boolean,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("note")
    val note: String?,
    @SerializedName("verified")
    val verified: Boolean,
    @SerializedName("is_auto_debit")
    val isAutoDebit: Boolean,
    @SerializedName("primary")
    val primary: Boolean,
    @SerializedName("expires_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    val expiresAt: ZonedDateTime?,
    @SerializedName("created_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    val createdAt: ZonedDateTime,
    @SerializedName("updated_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    val updatedAt: ZonedDateTime,
)
