/*
 * Gson body for a share patch that sends only a new private key and encrypted recipient password.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class IdentityShareNewPasswordPatchRequest(
  @SerializedName("private_key") val privateKey: String,
  @SerializedName("recipient_shared_password") val encryptedPassword: String,
) : IdentitySharingPatchRequest
