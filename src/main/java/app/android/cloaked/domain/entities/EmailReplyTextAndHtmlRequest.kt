package app.android.cloaked.domain.entities

import R9.b_2

/**
 * Carries the reply and quoted original both as html and plain text, under five fixed serialized
 * keys.
 */
data class EmailReplyTextAndHtmlRequest(

    @b_2("subject")
    private var subject: String,

    @b_2("html")
    private var rawHtml: String,

    @b_2("original_html")
    private var originalHtml: String,

    @b_2("text")
    private var rawText: String,

    @b_2("original_text")
    private var originalText: String
) : EmailReplyRequest
