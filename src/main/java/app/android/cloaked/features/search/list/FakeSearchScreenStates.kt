package app.android.cloaked.features.search.list

import Ed.m0_2
import Ed.n0_2

import app.android.cloaked.utils.coroutines.UiEventsFlow

/**
 * Every getter builds a new instance on each read, so callers never share state or see emitted
 * events.
 */
class FakeSearchScreenStates: SearchScreenStates {
    /**
     * Always an empty query string; it never changes.
     */
    override val screenState: m0_2<String>
        get() = n0_2.a("")

    override val searchResults: m0_2<SearchCloaksUiState>
        get() = n0_2.a(SearchCloaksUiState.EMPTY)

    override val navigationEvents: UiEventsFlow<Unit>
        get() = UiEventsFlow()

    override val messageEvents: UiEventsFlow<Unit>
        get() = UiEventsFlow()

}
