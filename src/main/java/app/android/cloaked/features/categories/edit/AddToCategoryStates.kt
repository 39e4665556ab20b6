package app.android.cloaked.features.categories.edit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface AddToCategoryStates {
    /**
     * Mutable, so the implementer and its callers can both set the loading flag.
     */
    val loadingState: MutableStateFlow<Boolean>
    val searchQuery: StateFlow<String>
}
