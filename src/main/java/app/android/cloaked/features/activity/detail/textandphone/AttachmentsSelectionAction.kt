/*
 * Binds a message to a callback, turning it into a no-argument click handler that reports that
 * message's attachments.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.domain.entities.MessageContent

internal class AttachmentsSelectionAction(
    val onAttachmentsChanged: (List<MessageAttachment>) -> Unit,
    val content: MessageContent
) : () -> Unit {
    override fun invoke() {
        // Attachments are read when the click happens, from the content captured at construction.
        onAttachmentsChanged(content.attachments)
    }
}
