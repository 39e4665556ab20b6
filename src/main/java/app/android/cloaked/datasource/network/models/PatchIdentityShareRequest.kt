/*
 * Holds the JSON body for a request of type IdentitySharingPatchRequest, written by Gson under the
 * serialized names shown: data, a key pair, an expiry time, a one-time-view flag, a permissions
 * flag and a recipient password string.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * All properties are private with no accessors, so other code sees their values only through Gson
 * output and the data-class equals, hashCode and toString; expires_at is written by
 * ISOZonedDateTimeTypeAdapter instead of Gson's default handling.
 */
data class PatchIdentityShareRequest(
    @SerializedName("data") private val encryptedData: String,
    @SerializedName("private_key") private val privateKey: String,
    @SerializedName("public_key") private val publicKey: String,
    @SerializedName("expires_at") @JsonAdapter(ISOZonedDateTimeTypeAdapter::class) private val expiresAt: ZonedDateTime,
    @SerializedName("onetimeview") private val oneTimeView: Boolean,
    @SerializedName("has_full_permissions") private val hasFullPermission: Boolean,
    @SerializedName("recipient_shared_password") private val encryptedPassword: String,
) : IdentitySharingPatchRequest
