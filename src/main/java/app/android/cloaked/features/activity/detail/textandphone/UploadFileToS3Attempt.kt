/*
 * Uploads one file to its presigned URL through the repository. On success, the pending entry with
 * a matching key is marked uploaded. On failure, the file is marked failed after the last attempt;
 * otherwise the code waits and passes it back to uploadFileToS3 with the next attempt number.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun ActivityTextAndCallDetailViewModel.uploadFileToS3Attempt(
	context: Context
	, fileToUpload: FileToUpload
	, retry: Int
) {
	activityRepository.exportAttachment(
		context = context,
		filePutUrl = fileToUpload.s3Url,
		contentType = fileToUpload.contentType,
		uri = fileToUpload.uri,
	).onSuccess {
		// Mark the matching upload as uploaded.
		pendingFileUploads.update {
			it.map { pendingFileUpload ->
				if (pendingFileUpload.key == fileToUpload.key) {
					pendingFileUpload.copy(
						isUploading = false,
						isUploaded = true,
						failedToUpload = false
					)

				} else {
					pendingFileUpload
				}
			}
		}
	}.onFailure {
		// Attempt 5 is the last one, and earlier attempts schedule another try.
		if (retry == 5) {
			pendingFileUploads.update {
				it.map { pendingFileUpload ->
					if (pendingFileUpload.key == fileToUpload.key) {
						pendingFileUpload.copy(
							isUploading = false,
							failedToUpload = true
						)

					} else {
						pendingFileUpload
					}
				}
			}
		} else {
			// The wait grows one second per attempt: attempt 0 waits 3 s and attempt 4 waits 7 s.
			delay(3000L + retry * 1000L)
			viewModelScope.launch {
				uploadFileToS3(
					context = context,
					fileToUpload = fileToUpload,
					index = retry + 1
				)
			}

		}
	}
}
