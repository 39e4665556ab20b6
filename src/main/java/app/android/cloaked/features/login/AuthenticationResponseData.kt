/*
 * Login-success payload, made of auth entries keyed by string, the user record, and encryption
 * data that is null when absent.
 */
package app.android.cloaked.features.login

import com.google.gson.annotations.SerializedName

data class AuthenticationResponseData(
    @SerializedName("auth")
    val auth: Map<String, AuthenticationResponseAuthData>,
    @SerializedName("user")
    val user: AuthenticationResponseUserData,
    @SerializedName("encryption")
    val encryption: AuthenticationResponseEncryptionData?,
)
