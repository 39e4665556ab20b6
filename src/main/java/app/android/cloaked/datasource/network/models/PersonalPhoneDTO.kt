/*
 * Maps one personal phone record from JSON with the same shape as the email record: the id,
 * verified and primary flags, phone_number, and created and updated times.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import java.time.LocalDateTime

/**
 * Both timestamps come from ISOLocalDateTimeTypeAdapter as zone-less LocalDateTime. Gson may skip
 * the constructor, so a key missing from the JSON can leave a non-null field holding null.
 */
data class PersonalPhoneDTO(
    @SerializedName("id") val id: Long,
    @SerializedName("verified") val verified: Boolean,
    @SerializedName("primary") val primary: Boolean,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("created_at") @JsonAdapter(ISOLocalDateTimeTypeAdapter::class) val createdAt: LocalDateTime,
    @SerializedName("updated_at") @JsonAdapter(ISOLocalDateTimeTypeAdapter::class) val updatedAt: LocalDateTime,
)
