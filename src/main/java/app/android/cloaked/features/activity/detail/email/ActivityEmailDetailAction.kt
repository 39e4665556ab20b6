/*
 * Declares the callbacks the email detail screen raises. Reply, forward and archive carry a Long
 * id, attachment clicks pass an EmailAttachmentUiModel, content updates pass an
 * EmailContentUiState, and the rest take no arguments.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.features.activity.common.EmailAttachmentUiModel

/**
 * Action callbacks of the email detail screen.
 */
public interface ActivityEmailDetailAction {

    public fun onBackClick()

    public fun onDeleteClick()

    public fun onSendClick()

    public fun onReplyClick(id: Long)

    public fun onAttachmentClick(
        attachment: EmailAttachmentUiModel,
    )

    public fun onForwardClick(id: Long)

    public fun onCopyClick()

    public fun onCloseClick()

    public fun onRetryClick()

    public fun onArchiveClick(id: Long)

    public fun onContentUpdated(content: EmailContentUiState)
}
