/*
 * Merges the UI states of all attachment downloaders into one flow of lists and emits that flow
 * into this collector.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.features.activity.detail.files.EmailAttachmentDownloader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<Any>.createAttachmentUiModels(
    emailAttachmentDownloaders: List<EmailAttachmentDownloader>,
) {
    // A combine over no flows never emits, so an empty downloader list maps to a single empty list
    // instead. Otherwise a list is emitted once each downloader has emitted, and again whenever
    // any of them changes.
    val attachmentUiModels = if (emailAttachmentDownloaders.isEmpty()) flowOf(emptyList<Any>()) else emailAttachmentDownloaders
        .map { it.uiState }
        .let { uiStates -> combine(uiStates) { it.toList() } }
    emitAll(attachmentUiModels)
}
