/*
 * Turns each emitted list of content ID and attachment pairs into attachment downloaders tied to
 * the view model's attachment scope. Each new list cancels the previous scope, so only downloaders
 * for the latest list keep running, and the new downloaders are both stored on the view model and
 * emitted.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.features.activity.detail.files.EmailAttachmentDownloader
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<List<Pair<EmailContentId, EmailAttachment>>>.mapToEmailAttachmentDownloaders(
    viewModel: ActivityEmailDetailViewModel
) = this.map { models ->
    // Stop downloads started for the previous list before creating new downloaders
    viewModel.attachmentJob.cancel()
    // The scope is replaced before mapping so that every downloader in this list shares the fresh
    // scope.
    viewModel.attachmentJob = ActivityEmailDetailViewModel.createViewModelScope()
    models.map { it ->
        val (contentId, attachment) = it
        EmailAttachmentDownloader(
            emailAttachment = attachment,
            externalAttachmentId = contentId.value,
            downloadAttachmentUseCase = viewModel.downloadAttachmentUseCase,
            coroutineScope = viewModel.attachmentJob
        )
    }.also {
        viewModel.attachmentDownloaders = it
    }
}
