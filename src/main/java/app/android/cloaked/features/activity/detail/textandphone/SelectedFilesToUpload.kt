/*
 * Turns picked URIs into pending uploads. Each URI's size, name and MIME type are read from the
 * content resolver, large images are compressed, large PDFs are dropped, and the rest are queued.
 * An error is shown if any file was lost, and URL fetching restarts from index 0 when anything was
 * queued.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import app.android.cloaked.R
import app.android.cloaked.utils.ui.ext.BasicFileInfo
import app.android.cloaked.utils.ui.ext.compressImageFile
import app.android.cloaked.utils.ui.ext.isImageMimeType
import app.android.cloaked.utils.ui.ext.isPdfMimeType
import kotlinx.coroutines.flow.update
import java.util.Random

internal suspend fun ActivityTextAndCallDetailViewModel.selectedFilesToUpload(uris: List<Uri>, context: Context) {

	val filesToUpload = mutableListOf<FileToUpload>()
	uris.forEach { uri ->
		val cursor =
			context.contentResolver.query(uri, null, null, null, null, null)
		// Gives null when there is no cursor, the result is empty, or any of the three values is
		// null.
		val fileInfo = cursor?.use {
			when {
				!it.moveToFirst() -> null

				else -> {
					val sizeIndex =
						it.getColumnIndex(OpenableColumns.SIZE)
					val nameIndex =
						it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
					val mimeTypeIndex =
						it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
					if (it.isNull(sizeIndex) || it.isNull(nameIndex) || it.isNull(mimeTypeIndex)) {
						null
					} else {
						BasicFileInfo(
							fileName = it.getString(nameIndex),
							mimeType = it.getString(mimeTypeIndex),
							uri = uri,
							size = it.getString(sizeIndex).toLong()
						)
					}
				}
			}
		}

		// Large images are compressed, large PDFs are skipped.
		val uriToUpload = if (fileInfo != null) {
			val mimeType = fileInfo.mimeType
			when {
				// The 3,750,000-byte limit matches the 3.75MB in the error message, so a
				// 4,000,000-byte image is compressed.
				mimeType?.isImageMimeType() == true && fileInfo.size >= 3_750_000L -> compressImageFile(
					context = context,
					fileInfo = fileInfo
				)

				mimeType?.isPdfMimeType() == true && fileInfo.size >= 3_750_000L -> null
				else -> uri
			}
		} else {
			// Files whose details can't be read are queued unchanged, with an empty name and
			// content type.
			uri
		}

		uriToUpload?.let {
			filesToUpload.add(
				FileToUpload(
					id = Random().nextInt(),
					fileName = fileInfo?.fileName ?: "",
					contentType = fileInfo?.mimeType ?: "",
					uri = it,
					isUploading = true,
				)
			)
		}
	}


	// A shortfall means something was dropped. For example, 3 URIs with one large PDF leave 2
	// files.
	if (filesToUpload.size < uris.size) {
		messageEvents.offerSucceeded(context.getString(R.string.activity_attachment_error, "3.75MB"))
	}

	if (filesToUpload.isNotEmpty()) {
		pendingFileUploads.update { filesToUpload + pendingFileUploads.value }

		fetchFileUploadS3Urls(context, 0)
	}
}
