/*
 * Read side shared by the real and fake models: the result state plus the current search term.
 */
package app.android.cloaked.features.search.company

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface CompanySearchStates {
    val uiState: MutableStateFlow<CompanySearchResultState>
    val searchTermFlow: StateFlow<String>
}
