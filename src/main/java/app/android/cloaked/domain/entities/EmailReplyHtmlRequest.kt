/*
 * Reply body with only subject and HTML. Gson writes it under the keys "subject" and "html" and
 * reads its private fields by reflection.
 */
package app.android.cloaked.domain.entities

import com.google.gson.annotations.SerializedName

data class EmailReplyHtmlRequest(
    @SerializedName("subject")
    private val subject: String,
    @SerializedName("html")
    private val rawHtml: String) : EmailReplyRequest {

}
