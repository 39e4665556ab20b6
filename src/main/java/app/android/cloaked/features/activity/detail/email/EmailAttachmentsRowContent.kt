/*
 * Builds lazy list content that adds one EmailAttachmentItem row for each attachment, with the
 * same click handler on every row.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.android.cloaked.features.activity.common.EmailAttachmentUiModel

/**
 * Being a function of LazyListScope, an instance can be passed directly wherever a lazy list
 * content block is expected.
 */
private class EmailAttachmentsRowContent(
    private val attachments: List<EmailAttachmentUiModel>,
    private val onAttachmentClick: (EmailAttachmentUiModel) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Rows are keyed by attachment id, so ids must be unique, since Compose rejects duplicate
        // keys in a lazy list.
        scope.items(
            items = attachments,
            key = { item ->
                item.attachment.id
            },
        ) {
            EmailAttachmentItem(it, onAttachmentClick)
        }
    }
}
