/*
 * Merges an array of HTML content state flows into one list flow; through combine, a list appears
 * only once every flow has emitted, then again whenever any one changes, in array order.
 */
package app.android.cloaked.features.activity.detail.email

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

private class HtmlContentUiStatesFlow(
    private val flows: Array<Flow<EmailHtmlContentUiState>>,
) : Flow<List<EmailHtmlContentUiState>> {
    override suspend fun collect(
        collector: FlowCollector<List<EmailHtmlContentUiState>>,
    ) {
        combine(*flows) { states -> states.toList() }.collect(collector)
    }
}
