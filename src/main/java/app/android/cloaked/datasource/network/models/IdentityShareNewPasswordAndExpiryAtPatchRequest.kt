/*
 * Gson body for a share patch that replaces the private key and encrypted recipient password and
 * also sets the one-time-view flag and expiry; the JSON keys come from SerializedName.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter

import java.time.ZonedDateTime

data class IdentityShareNewPasswordAndExpiryAtPatchRequest(
  @SerializedName("private_key") val privateKey: String,
  @SerializedName("recipient_shared_password") val encryptedPassword: String,
  @SerializedName("onetimeview") val oneTimeView: Boolean,
  @SerializedName("expires_at")
  @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
  val expiresAt: ZonedDateTime,
) : IdentitySharingPatchRequest
