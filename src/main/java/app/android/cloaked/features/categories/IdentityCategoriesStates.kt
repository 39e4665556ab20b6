package app.android.cloaked.features.categories

import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.StateFlow

interface IdentityCategoriesStates {
    /**
     * True while the categories load; the top section shows a progress indicator meanwhile.
     */
    val isLoading: StateFlow<Boolean>

    /**
     * Pages the pager is asked to scroll to.
     */
    val pageScrollEvents: UiEventsFlow<Int>
}
