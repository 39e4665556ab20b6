/*
 * Gson shape of a TOTP verification reply, holding a message text and an errors string.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class MfaTotpChallengeVerificationDTO(
    @SerializedName("message") val message: String,
    @SerializedName("errors") val error: String,
)
