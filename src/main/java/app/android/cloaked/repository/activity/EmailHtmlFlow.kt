/*
 * Turns a stream of file-download states for an email body into a stream of HTML results. A failed
 * download becomes Result.failure, a finished one becomes Result.success with the processed HTML,
 * and every other state becomes null. Each upstream state yields exactly one emission, in the same
 * order, on the collector's coroutine.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.encryption.decryptIfEncrypted
import app.android.cloaked.encryption.mapDecryptFailureMessage
import app.android.cloaked.filecache.FileDownloadFailed
import app.android.cloaked.filecache.FileDownloadFinished
import app.android.cloaked.filecache.FileDownloadHttpError
import app.android.cloaked.filecache.FileDownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Decrypts and substitutes `cid:` attachment placeholders in a downloaded email HTML file.
 */
class EmailHtmlFlow(
    private val upstream: Flow<FileDownloadState>,
    private val repository: DefaultActivityRepository,
    private val activity: EmailActivity,
) : Flow<Result<String>?> {
    override suspend fun collect(collector: FlowCollector<Result<String>?>) {
        upstream.collect { downloadState ->
            val value =
                when (downloadState) {
                    is FileDownloadFailed -> {
                        // HTTP errors are reported as EmailContentFileNotFoundException; any other
                        // download error is passed on unchanged.
                        Result.failure(
                            when (downloadState.error) {
                                is FileDownloadHttpError -> EmailContentFileNotFoundException()
                                else -> downloadState.error
                            },
                        )
                    }

                    is FileDownloadFinished -> {
                        // Reads the whole file synchronously on the collecting coroutine;
                        // exceptions from reading or decrypting are not caught here, so they end
                        // the collection instead of becoming a failure result.
                        val rawHtml = File(downloadState.filePath).readText()
                        // If either decryption step yields null, the HTML falls back to an empty
                        // string.
                        val decryptedHtml =
                            repository.encryptor.get()
                                .decryptIfEncrypted(
                                    isEncrypted = activity.isEncrypted,
                                    value = rawHtml,
                                    key = "Failed to decrypt email HTML",
                                )
                                ?.mapDecryptFailureMessage() ?: ""
                        var result = decryptedHtml
                        // Every occurrence of cid:<contentId> is replaced by that attachment's
                        // URL, so src="cid:logo" takes the url of the attachment whose contentId
                        // is logo; attachments without a URL leave their placeholder in place.
                        activity.emailContent.attachments.forEach { attachment ->
                            attachment.url?.let { url ->
                                result = result.replace("cid:${attachment.contentId}", url)
                            }
                        }
                        Result.success(result)
                    }

                    else -> null
                }
            collector.emit(value)
        }
    }
}
