/*
 * Fixed SearchScreenStates that hands out constant initial state flows and fresh UiEventsFlow
 * instances.
 */
package app.android.cloaked.features.search.list

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import app.android.cloaked.utils.coroutines.UiEventsFlow

class FakeSearchScreenStates: SearchScreenStates {
    /**
     * Each getter builds a new flow on every read, so two reads yield different instances and a
     * value set on one is never seen through another.
     */
    override val screenState: StateFlow<String>
        get() = MutableStateFlow("")

    override val uiState: StateFlow<SearchCloaksUiState>
        get() = MutableStateFlow(SearchCloaksUiState.EMPTY)

    override val scrollToTopEvents: UiEventsFlow<Unit>
        get() = UiEventsFlow()

    override val tabReselectEvents: UiEventsFlow<Unit>
        get() = UiEventsFlow()

}
