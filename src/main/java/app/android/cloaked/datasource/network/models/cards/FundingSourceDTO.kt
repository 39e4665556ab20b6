package app.android.cloaked.datasource.network.models.cards

import annotations.JsonAdapterAnnotation
import annotations.SerializedNameAnnotation
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * A payment source linked to the account. Nullable properties may be absent in the response; the
 * three timestamps are parsed by the ISO zoned date-time adapter.
 */
data class FundingSourceDTO(
    @SerializedNameAnnotation("id")
    val id: String,
    @SerializedNameAnnotation("pan_last_four")
    val panLastFourDigits: String?,
    @SerializedNameAnnotation("card_brand")
    val cardBrand: String,
    @SerializedNameAnnotation("nickname")
    val nickname: String?,
    @SerializedNameAnnotation("name_on_card")
    val nameOnCard: String?,
    @SerializedNameAnnotation("autofill_use")
    val autofillUse: Boolean,
    @SerializedNameAnnotation("provider")
    val provider: String,
    @SerializedNameAnnotation("note")
    val note: String?,
    @SerializedNameAnnotation("verified")
    val verified: Boolean,
    @SerializedNameAnnotation("is_auto_debit")
    val isAutoDebit: Boolean,
    @SerializedNameAnnotation("primary")
    val primary: Boolean,
    @SerializedNameAnnotation("expires_at")
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class)
    val expiresAt: ZonedDateTime?,
    @SerializedNameAnnotation("created_at")
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class)
    val createdAt: ZonedDateTime,
    @SerializedNameAnnotation("updated_at")
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class)
    val updatedAt: ZonedDateTime,
)
