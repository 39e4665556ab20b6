/*
 * Declares how attachment downloads are started and how their progress is watched.
 */
package app.android.cloaked.usecases

import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.utils.download.FileDownloadState
import kotlinx.coroutines.flow.Flow

/**
 * Downloads an email attachment to the device and reports the download's progress.
 */
interface DownloadAttachmentUseCase {
    /**
     * Starts the download; the returned flow reports its state.
     */
    fun download(emailId: Long, attachment: EmailAttachment): Flow<FileDownloadState>

    /**
     * The result is nullable, so callers must handle having no state flow for the attachment.
     */
    fun observeDownloadState(attachment: EmailAttachment): Flow<FileDownloadState>?
}
