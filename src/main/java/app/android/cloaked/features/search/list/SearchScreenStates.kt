package app.android.cloaked.features.search.list

import Ed.m0_2
import app.android.cloaked.utils.coroutines.UiEventsFlow

/**
 * State the search screen observes; a null screen state or result list means nothing has been
 * produced yet.
 */
interface SearchScreenStates {

    val screenState: m0_2<SearchScreenState?>
    val searchResults: m0_2<SearchListState?>

    /**
     * One-off events carrying no payload, only the signal that something happened.
     */
    val messageEvents: UiEventsFlow<Unit>
    val navigationEvents: UiEventsFlow<Unit>

}
