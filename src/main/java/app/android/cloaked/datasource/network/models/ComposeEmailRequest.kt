package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Request body for composing an email; keys are the wire names in the annotations.
 */
data class ComposeEmailRequest(
    @b_2("identity_id") val identityId: Long,
    @b_2("to") val recipients: List<String>,
    @b_2("cc") val ccRecipients: List<String>,
    @b_2("text") val text: String,
    @b_2("subject") val subject: String,
)
