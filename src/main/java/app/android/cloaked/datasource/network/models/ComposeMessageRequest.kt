/*
 * Request body for sending a text message from an identity; the defaults let it be built with no
 * arguments.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class ComposeMessageRequest(
    @SerializedName("identity_id") val identityId: Long = 0,
    @SerializedName("to") val recipients: List<String> = emptyList(),
    @SerializedName("text") val text: String = "",
)
