package app.android.cloaked.features.search.list

import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State the search screen observes: the query as typed, the search results for it, and the
 * one-off list events.
 */
interface SearchScreenStates {

    val screenState: StateFlow<String>
    val uiState: StateFlow<SearchCloaksUiState>

    /**
     * One-off events carrying no payload, only the signal that something happened.
     */
    val scrollToTopEvents: UiEventsFlow<Unit>
    val tabReselectEvents: UiEventsFlow<Unit>

}
