/*
 * Maps one phone contact record from JSON. The record pairs the cloak_contact_phone number with
 * the original phone and name, and adds a location, the owning identity id, optional first name,
 * last name and company, a status, and an update time.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContactId
import java.time.LocalDateTime

/**
 * id is read straight into the PhoneContactId domain type. status goes through
 * ContactStatusTypeAdapter, which resolves from this package because it is not imported. Only the
 * name, company and status fields are nullable, yet Gson can still leave any other field null when
 * its key is absent.
 */
data class PhoneContactDTO(
    @SerializedName("cloak_contact_phone") val cloakedPhone: String,
    @SerializedName("original_phone") val originalPhone: String,
    @SerializedName("original_name") val originalName: String,
    @SerializedName("location") val location: String,
    @SerializedName("id") val id: PhoneContactId,
    @SerializedName("identity") val identity: Long,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("company") val company: String?,
    @SerializedName("status") @JsonAdapter(ContactStatusTypeAdapter::class) val status: ContactStatus?,
    @SerializedName("updated_at") @JsonAdapter(ISOLocalDateTimeTypeAdapter::class) val updatedAt: LocalDateTime
)
