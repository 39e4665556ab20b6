/*
 * Gson body for a share patch that replaces the encrypted data, sent under the key data, and sets
 * the full-permission flag, the one-time-view flag and an ISO expiry.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter

import java.time.ZonedDateTime

data class IdentityShareNewPermissionAndExpiresAtPatchRequest(
  @SerializedName("data") val encryptedData: String,
  @SerializedName("onetimeview") val oneTimeView: Boolean,
  @SerializedName("has_full_permissions") val hasFullPermission: Boolean,
  @SerializedName("expires_at")
  @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
  val expiresAt: ZonedDateTime,
) : IdentitySharingPatchRequest
