/*
 * Emits the combined UI states of the given HTML content downloaders into the current flow
 * collector.
 */
package app.android.cloaked.features.activity.detail.email

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<List<EmailHtmlContentUiState>>.emitHtmlContentUiStates(
    htmlContentDownloaders: List<EmailHtmlContentDownloader>
) {
    emitAll(
        when {
            // Combining zero flows emits nothing, so an empty list is emitted directly and
            // collectors are not left waiting.
            htmlContentDownloaders.isEmpty() -> flowOf(emptyList())
            else -> {
                val flows = htmlContentDownloaders.map {
                    it.uiState
                }
                flows.combineFlows()
            }
        }
    )
}
