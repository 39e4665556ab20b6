/*
 * Represents an email contact as Gson reads it, with two fields decoded by custom adapters: status
 * goes through ContactStatusTypeAdapter into a nullable ContactStatus, and updated_at goes through
 * ISOLocalDateTimeTypeAdapter into a LocalDateTime.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailContactId
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * The JSON key cloaked_contact_email fills cloakedName; first name, last name, company and status
 * may be null, while the remaining fields are declared non-null.
 */
data class EmailContactDTO(
    @SerializedName("cloaked_contact_email") val cloakedName: String,
    @SerializedName("original_email") val originalEmail: String,
    @SerializedName("original_name") val originalName: String,
    @SerializedName("id") val id: EmailContactId,
    @SerializedName("identity") val identity: Long,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("company") val company: String?,
    @SerializedName("status")
    @JsonAdapter(ContactStatusTypeAdapter::class)
    val status: ContactStatus?,
    @JsonAdapter(ISOLocalDateTimeTypeAdapter::class)
    @SerializedName("updated_at") val updatedAt: LocalDateTime,
)
