/*
 * Turns an email attachment into a stream of download states. It first re-reads the email from the
 * API so that it can use the server's current copy of the attachment, and falls back to the
 * caller's copy when needed. It then hands the chosen attachment to the download manager wrapper,
 * and later lookups by file name go through that same wrapper.
 */
package app.android.cloaked.usecases

import javax.inject.Inject

import app.android.cloaked.datasource.network.api.EmailAPI
import app.android.cloaked.datasource.network.models.EmailAttachmentDTO
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.utils.download.DownloadManagerWrapper
import app.android.cloaked.utils.download.FileDownloadError
import app.android.cloaked.utils.download.FileDownloadFailed
import app.android.cloaked.utils.download.FileDownloadInProgress
import app.android.cloaked.utils.download.FileDownloadState
import app.android.cloaked.utils.download.FileToDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

class DefaultDownloadAttachmentUseCase @Inject constructor(
    private val downloadManagerWrapper: DownloadManagerWrapper,
    private val emailAPI: EmailAPI,
    mapperProvider: MapperProvider
) : DownloadAttachmentUseCase {

    /**
     * Resolved lazily on first use inside download's try block, so a missing or mismatched mapper
     * throws there and the caller's attachment is used instead.
     */
    private val dtoAttachmentMapper by lazy {
        mapperProvider.mappers[EmailAttachmentDTO::class.java]?.get() as? Mapper<EmailAttachmentDTO, EmailAttachment>
            ?: throw IllegalArgumentException(
                "No mapper available for type ${EmailAttachmentDTO::class.qualifiedName}"
            )
    }

    override fun download(
        emailId: Long,
        attachment: EmailAttachment
    ): Flow<FileDownloadState> = flow { 
        // Prefer the attachment from the fetched email content; fall back to the given one if nothing matches or anything fails
        try {
            val emailContent = emailAPI.getEmailContent(emailId)
            // Matches on contentId only; a null attachments list or no match leaves remote null.
            val remote = emailContent.attachments?.firstOrNull { remoteAttachmentDTO -> 
                remoteAttachmentDTO.contentId == attachment.contentId
            }?.let {
                dtoAttachmentMapper.toEntity(it)
            }
            // Exactly one attachment is emitted either way, so flatMapLatest below starts a single
            // download.
            remote?.run { emit(this) } ?: emit(attachment)
        } catch (e: Throwable) {
            emit(attachment)
        }
    }.flatMapLatest { selectedAttachment ->
            selectedAttachment.url?.takeIf { it.isNotEmpty() }?.let { url ->
                downloadManagerWrapper.download(
                    FileToDownload(
                        fileName = selectedAttachment.fileName,
                        link = url,
                        mimeType = selectedAttachment.contentType
                    )
                )
            } ?: flowOf(FileDownloadFailed(FileDownloadError.INVALID_URL))
        }.onStart {
            // Emitted before the upstream flow starts, so collectors see progress even while the
            // email content is still being fetched.
            emit(FileDownloadInProgress)
        }

    override fun observeDownloadState(attachment: EmailAttachment): Flow<FileDownloadState>? {
        // Looked up by file name alone, so two attachments with the same name share one state, and
        // the result may be null.
        return downloadManagerWrapper.observeFileDownload(attachment.fileName)
    }
}
