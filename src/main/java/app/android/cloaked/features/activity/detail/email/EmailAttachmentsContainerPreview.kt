/*
 * Renders the attachments container in the IDE preview with a single attachment whose download has
 * not started.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.features.activity.common.EmailAttachmentUiModel
import app.android.cloaked.utils.download.FileDownloadNotStarted

@Preview
@Composable
fun EmailAttachmentsContainerPreview() {
    val attachment = EmailAttachment(name = "test.png")
    // The empty lambda is the attachment click handler, so tapping the previewed item does
    // nothing.
    EmailAttachmentsContainer(listOf(EmailAttachmentUiModel(EmailContentId(0), attachment, FileDownloadNotStarted)), {})
}
