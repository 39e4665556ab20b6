/*
 * Tracks the download state of one email attachment as a StateFlow of UI models. The state starts
 * as not started. On construction it follows any download already known for the attachment, and
 * later it follows each download started through download(). Every update rebuilds the model from
 * the same message id and attachment. Collection runs in the given scope, so updates stop when
 * that scope is cancelled.
 */
package app.android.cloaked.features.activity.detail.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.features.activity.common.EmailAttachmentUiModel
import app.android.cloaked.usecases.DownloadAttachmentUseCase
import app.android.cloaked.utils.download.FileDownloadNotStarted

class EmailAttachmentDownloader(
    val attachment: EmailAttachment,
    private val messageId: Long,
    private val downloadUseCase: DownloadAttachmentUseCase,
    private val scope: CoroutineScope
) {
    val uiState = MutableStateFlow<EmailAttachmentUiModel>(
        EmailAttachmentUiModel(
            EmailContentId(messageId),
            attachment,
            FileDownloadNotStarted
        )
    )

    /**
     * If observeDownloadState returns null, the safe calls skip collection, and the state stays
     * not started until download() is called.
     */
    init {
        // Only present when a download of this attachment is already known
        downloadUseCase.observeDownloadState(attachment)
            ?.onEach {
                uiState.value = EmailAttachmentUiModel(
                    EmailContentId(messageId),
                    attachment,
                    downloadState = it
                )
            }?.launchIn(scope)
    }

    fun download() {
        downloadUseCase.download(messageId, attachment)
            .onEach {
                uiState.value = EmailAttachmentUiModel(EmailContentId(messageId), attachment, downloadState = it)
            }.launchIn(scope)
    }
}
