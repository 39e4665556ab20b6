package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * The personal email address an inbox email is forwarded to.
 */
data class ForwardActivityEmailRequest(
    @SerializedName("email") val email: String,
)
