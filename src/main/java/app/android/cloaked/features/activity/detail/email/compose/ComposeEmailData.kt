/*
 * Outgoing email fields: to and cc address strings, subject and body text.
 */
package app.android.cloaked.features.activity.detail.email.compose

data class ComposeEmailData(
    val recipients: List<String>,
    val cc: List<String>,
    val subject: String,
    val content: String
)
