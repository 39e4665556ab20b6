package app.android.cloaked.domain.entities

import R9.b_2

/**
 * Serialized under the keys subject and html; fields are private, so only serialization reads
 * them.
 */
data class EmailReplyHtmlRequest(
    @b_2("subject")
    private val subject: String,
    @b_2("html")
    private val rawHtml: String) : EmailReplyRequest {

}
