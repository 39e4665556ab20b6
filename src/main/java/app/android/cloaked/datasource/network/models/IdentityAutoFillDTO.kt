/*
 * Maps one autofill entry from JSON, with all four timestamps parsed by
 * ISOZonedDateTimeTypeAdapter into ZonedDateTime rather than left as text. The username, email,
 * phone number, password and notes may each be null, and they sit beside an encrypted flag and an
 * IdentityAutofillEncryptionMeta whose JSON keys repeat those five field names. Custom fields
 * arrive as a plain string-to-string map under the singular key custom_field.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * createdAt, updatedAt, autoFillURL and collectionName are declared non-null, but Gson fills
 * fields reflectively, so a missing JSON key can still leave them null at runtime.
 */
data class IdentityAutoFillDTO (
    @SerializedName("url") val autoFillURL: String,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) @SerializedName("created_at") val createdAt: ZonedDateTime,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) @SerializedName("updated_at") val updatedAt: ZonedDateTime,
    @SerializedName("collection_name") val collectionName: String,
    @SerializedName("username") val userName: String?,
    @SerializedName("email") val emailAddress: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("encrypted_meta") val encryptionMeta: IdentityAutofillEncryptionMeta?,
    @SerializedName("encrypted") val encrypted: Boolean,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) @SerializedName("email_updated_at") val emailUpdatedAt: ZonedDateTime?,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) @SerializedName("phone_number_updated_at") val phoneNumberUpdatedAt: ZonedDateTime?,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) @SerializedName("password_updated_at") val passwordUpdatedAt: ZonedDateTime?,
    @SerializedName("custom_field") val customFields: Map<String, String>?
)
