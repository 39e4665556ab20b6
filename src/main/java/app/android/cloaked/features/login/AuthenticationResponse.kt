/*
 * Wraps a login-success message whose payload sits under the JSON key data.
 */
package app.android.cloaked.features.login

import com.google.gson.annotations.SerializedName

data class AuthenticationResponse(
    @SerializedName("data")
    val data: AuthenticationResponseData,
)
