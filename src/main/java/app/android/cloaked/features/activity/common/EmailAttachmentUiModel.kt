package app.android.cloaked.features.activity.common

import android.net.Uri
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.utils.download.FileDownloadFinished
import app.android.cloaked.utils.download.FileDownloadInProgress
import app.android.cloaked.utils.download.FileDownloadState

/**
 * One attachment of one email with its download state; uri is set once the file is downloaded.
 */
data class EmailAttachmentUiModel(
    val emailId: EmailContentId,
    val attachment: EmailAttachment,
    val downloadState: FileDownloadState,
) {
    val uri: Uri? get() = (downloadState as? FileDownloadFinished)?.fileUri

    val isDownloading: Boolean get() = downloadState is FileDownloadInProgress
}
