/*
 * Runs the upload attempt for one file on the IO dispatcher, suspending the caller until the
 * attempt finishes and returning its result.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ActivityTextAndCallDetailViewModel.uploadFileToS3(
    context: Context,
    fileToUpload: FileToUpload,
    index: Int
) = withContext(Dispatchers.IO) {
    uploadFileToS3Attempt(context, fileToUpload, index)
}
