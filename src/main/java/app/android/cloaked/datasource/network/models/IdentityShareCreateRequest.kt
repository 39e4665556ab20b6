/*
 * Request body for creating an identity share. It carries the encrypted data, a key pair, a salt,
 * the expiry, permission flags and the recipient's shared password, and Gson writes them under
 * snake_case keys.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter

import java.time.ZonedDateTime

/**
 * Only oneTimeView has a default, false, and expiresAt is serialized through
 * ISOZonedDateTimeTypeAdapter instead of Gson's default date handling.
 */
data class IdentityShareCreateRequest(
    @SerializedName("data") val data: String,

    @SerializedName("private_key") val privateKey: String,
    @SerializedName("public_key") val publicKey: String,
    @SerializedName("salt") val salt: String,

    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("expires_at") val expiresAt: ZonedDateTime,

    @SerializedName("onetimeview") val oneTimeView: Boolean = false,

    @SerializedName("has_full_permissions") val hasFullPermission: Boolean,
    @SerializedName("recipient_shared_password") val encryptedPassword: String
)
