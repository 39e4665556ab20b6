package app.android.cloaked.datasource.network.models

import serialization.JsonAdapterAnnotation
import serialization.SerializedNameAnnotation
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Every timestamp is parsed by ISOZonedDateTimeTypeAdapter; the per-field update times are
 * nullable and may be absent. Username, email, phone, password and notes may arrive encrypted, as
 * encrypted and encryptionMeta indicate, so read those flags before showing a value. The custom
 * fields map can be null rather than empty.
 */
data class IdentityAutoFillDTO (
    @SerializedNameAnnotation("url") val autoFillURL: String,
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class) @SerializedNameAnnotation("created_at") val createdAt: ZonedDateTime,
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class) @SerializedNameAnnotation("updated_at") val updatedAt: ZonedDateTime,
    @SerializedNameAnnotation("collection_name") val collectionName: String,
    @SerializedNameAnnotation("username") val userName: String?,
    @SerializedNameAnnotation("email") val emailAddress: String?,
    @SerializedNameAnnotation("phone_number") val phoneNumber: String?,
    @SerializedNameAnnotation("password") val password: String?,
    @SerializedNameAnnotation("notes") val notes: String?,
    @SerializedNameAnnotation("encrypted_meta") val encryptionMeta: IdentityAutofillEncryptionMeta?,
    @SerializedNameAnnotation("encrypted") val encrypted: Boolean,
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class) @SerializedNameAnnotation("email_updated_at") val emailUpdatedAt: ZonedDateTime?,
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class) @SerializedNameAnnotation("phone_number_updated_at") val phoneNumberUpdatedAt: ZonedDateTime?,
    @JsonAdapterAnnotation(ISOZonedDateTimeTypeAdapter::class) @SerializedNameAnnotation("password_updated_at") val passwordUpdatedAt: ZonedDateTime?,
    @SerializedNameAnnotation("custom_field") val customFields: Map<String, String>?
)
