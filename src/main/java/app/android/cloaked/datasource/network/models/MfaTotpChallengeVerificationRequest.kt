/*
 * Body for verifying an authenticator code. The method field defaults to "totp", so callers only
 * need to supply the code and the deviceID.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class MfaTotpChallengeVerificationRequest(
    @SerializedName("totp_token") val code: String,
    @SerializedName("device_id") val deviceID: String,
    @SerializedName("method") val method: String = "totp",
)
