/*
 * Holds one authorization code and its redirect URI, as listed in the auth map.
 */
package app.android.cloaked.features.login

import com.google.gson.annotations.SerializedName

data class AuthenticationResponseAuthData(
    @SerializedName("code")
    val code: String,
    @SerializedName("redirect_uri")
    val redirectUri: String,
)
