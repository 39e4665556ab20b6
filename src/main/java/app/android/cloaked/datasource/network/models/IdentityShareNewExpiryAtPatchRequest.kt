/*
 * Gson body for a share patch that changes only the one-time-view flag and the expiry, which
 * ISOZonedDateTimeTypeAdapter writes under expires_at.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter

import java.time.ZonedDateTime

data class IdentityShareNewExpiryAtPatchRequest(
  @SerializedName("onetimeview") val oneTimeView: Boolean,
  @SerializedName("expires_at")
  @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
  val expiresAt: ZonedDateTime,
) : IdentitySharingPatchRequest
