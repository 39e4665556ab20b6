/*
 * Gson body for a share patch that carries new encrypted data together with a new private key and
 * encrypted recipient password.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class IdentityShareNewPermissionAndPasswordPatchRequest(
  @SerializedName("data") val encryptedData: String,
  @SerializedName("private_key") val privateKey: String,
  @SerializedName("recipient_shared_password") val encryptedPassword: String,
) : IdentitySharingPatchRequest
