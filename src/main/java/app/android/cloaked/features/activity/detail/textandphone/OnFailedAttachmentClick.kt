package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import kotlinx.coroutines.flow.update

/**
 * Failed uploads go back to uploading; the rest keep their state before URL fetching restarts.
 */
internal suspend fun ActivityTextAndCallDetailViewModel.onFailedAttachmentClick(context: Context) {
	pendingFileUploads.update {
		it.map { fileToUpload ->
			if (fileToUpload.failedToUpload) {
				fileToUpload.copy(
					uploading = true,
					uploaded = false,
					failedToUpload = false
				)
			} else {
				fileToUpload
			}
		}
	}

	fetchFileUploadS3Urls(context, 0)
}
