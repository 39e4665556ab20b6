/*
 * Reply body that carries both the new and the quoted content as HTML and as plain text. Gson
 * writes the five private fields under the snake_case keys given in their SerializedName
 * annotations.
 */
package app.android.cloaked.domain.entities

import com.google.gson.annotations.SerializedName

data class EmailReplyTextAndHtmlRequest(

    @SerializedName("subject")
    private var subject: String,

    @SerializedName("html")
    private var rawHtml: String,

    @SerializedName("original_html")
    private var originalHtml: String,

    @SerializedName("text")
    private var rawText: String,

    @SerializedName("original_text")
    private var originalText: String
) : EmailReplyRequest
