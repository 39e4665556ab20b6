/*
 * Request body for sending an email from an identity; Gson writes each property under its
 * annotated key, with to and cc as string lists.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class ComposeEmailRequest(
    @SerializedName("identity_id") val identityId: Long,
    @SerializedName("to") val recipients: List<String>,
    @SerializedName("cc") val ccRecipients: List<String>,
    @SerializedName("text") val text: String,
    @SerializedName("subject") val subject: String,
)
