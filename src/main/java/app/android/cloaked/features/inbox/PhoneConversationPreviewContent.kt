/*
 * Preview content for a phone conversation: either text or a count of attachments.
 */
package app.android.cloaked.features.inbox

sealed interface PhoneConversationPreviewContent {
    data class Text(val value: String) : PhoneConversationPreviewContent
    data class Attachments(val count: Int) : PhoneConversationPreviewContent
}
