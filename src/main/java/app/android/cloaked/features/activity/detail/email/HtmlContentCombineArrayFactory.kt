/*
 * Merges HTML content UI state flows into one flow of lists, kept in input order.
 */
package app.android.cloaked.features.activity.detail.email

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun List<Flow<EmailHtmlContentUiState>>.combineFlows() = combine(
    flows = this,
    transform = {
        it.asList()
    }
)
