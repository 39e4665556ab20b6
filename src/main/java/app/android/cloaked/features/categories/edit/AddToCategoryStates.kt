package app.android.cloaked.features.categories.edit

import kotlinx.coroutines.flow.StateFlow

interface AddToCategoryStates {
    /**
     * The search results in their alphabetical sections, as the list shows them.
     */
    val loadingState: StateFlow<List<AlphabeticalSearchResultSection>>
    val searchQuery: StateFlow<String>
}
