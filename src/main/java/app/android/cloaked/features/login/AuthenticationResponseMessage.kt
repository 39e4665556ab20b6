/*
 * Reads only a message's event name, so the full model can be chosen afterwards.
 */
package app.android.cloaked.features.login

import com.google.gson.annotations.SerializedName

data class AuthenticationResponseMessage(
    @SerializedName("event")
    val value: String,
)
