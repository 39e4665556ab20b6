/*
 * Sets every failed pending upload back to uploading with its failed flag cleared, then restarts
 * URL fetching from index 0 so those files are sent again.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import kotlinx.coroutines.flow.update

internal suspend fun ActivityTextAndCallDetailViewModel.retryFailedUploads(context: Context) {
	pendingFileUploads.update {
		it.map { fileToUpload ->
			if (fileToUpload.failedToUpload) {
				fileToUpload.copy(
					isUploading = true,
					isUploaded = false,
					failedToUpload = false
				)
			} else {
				fileToUpload
			}
		}
	}

	fetchFileUploadS3Urls(context, 0)
}
