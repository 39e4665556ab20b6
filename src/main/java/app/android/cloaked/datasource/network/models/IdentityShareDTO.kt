/*
 * Describes an existing share using the same JSON keys as IdentityShareCreateRequest, and adds
 * shared_url plus created_at and updated_at. Each of the three timestamps is read through
 * ISOZonedDateTimeTypeAdapter.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter

import java.time.ZonedDateTime

/**
 * Unlike the request, oneTimeView has no default here, and the expiry property is named expiredAt
 * even though it maps to the same "expires_at" key.
 */
data class IdentityShareDTO(
    @SerializedName("data") val data: String,
    @SerializedName("private_key") val privateKey: String,
    @SerializedName("public_key") val publicKey: String,
    @SerializedName("salt") val salt: String,
    @SerializedName("recipient_shared_password") val encryptedSharedPassword: String,

    @SerializedName("onetimeview") val oneTimeView: Boolean,

    @SerializedName("has_full_permissions") val hasFullPermission: Boolean,

    @SerializedName("shared_url") val url: String,

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("created_at") val createdAt: ZonedDateTime,

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("updated_at") val updatedAt: ZonedDateTime,

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("expires_at") val expiredAt: ZonedDateTime
)
