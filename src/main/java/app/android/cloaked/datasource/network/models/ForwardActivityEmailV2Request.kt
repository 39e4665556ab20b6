package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * The personal email address an email activity is forwarded to.
 */
data class ForwardActivityEmailV2Request(
    @SerializedName("email") val email: String,
)
