/*
 * Gson body for a share patch that sends new encrypted data and the full-permission flag.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class IdentityShareNewPermissionPatchRequest(
  @SerializedName("data") val encryptedData: String,
  @SerializedName("has_full_permissions") val hasFullPermission: Boolean,
) : IdentitySharingPatchRequest
