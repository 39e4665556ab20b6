package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * A cloaked phone number past or near its expiration, with the identity it belongs to.
 */
data class ExpiredCloakedPhoneDTO(
    @SerializedName("id") val id: Long,
    @SerializedName("identity") val identityId: Long,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("expiration") val expiry: ZonedDateTime,
    @SerializedName("phone_number") val number: String,
)
