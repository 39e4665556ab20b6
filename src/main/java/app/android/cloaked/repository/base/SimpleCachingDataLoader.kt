/*
 * Combines a cache flow with the state of a loader into one eagerly shared StateFlow of Resource.
 * loadData returns nothing, so fresh data reaches callers only through cachedDataFlow, while state
 * records whether a load is running and how the last one failed. When startLoading is true, a load
 * is launched at construction.
 */
package app.android.cloaked.repository.base

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SimpleCachingDataLoader<T>(
    cachedDataFlow: Flow<T?>,
    private val loadData: suspend () -> Unit,
    coroutineScope: CoroutineScope,
    startLoading: Boolean,
) : CachingDataLoader<T> {
    /**
     * Starting as loading when init launches a load means even an already cached value is reported
     * as Loading, not Success, until that load ends.
     */
    private val state = MutableStateFlow(LoadingState(isLoading = startLoading, error = null))

    init {
        if (startLoading) {
            coroutineScope.launch {
                tryRefresh()
            }
        }
    }

    override val data: StateFlow<Resource<T>> =
        combine(
            // Emit null first so the combined flow has a value before the cache delivers one.
            cachedDataFlow.onStart { emit(null) },
            state,
        ) { cachedData, loadingState ->
            when {
                // Loading outranks error, and error outranks success. Cached data is carried in
                // both, so a failed refresh over cached value X yields Error(error, X).
                loadingState.isLoading -> Resource.Loading(cachedData)
                loadingState.error != null -> Resource.Error(loadingState.error, cachedData)
                cachedData != null -> Resource.Success<T>(cachedData)
                else -> Resource.Loading<T>(null)
            }
        }.stateIn(
            scope = coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = Resource.Loading(null),
        )

    override suspend fun refresh() {
        // getAndUpdate sets loading and returns the previous state in one atomic step, so of two
        // concurrent calls only one runs loadData. The other returns at once without waiting.
        val currentState = state.getAndUpdate { it.copy(isLoading = true, error = null) }

        // Only start loading when no refresh is already running.
        if (!currentState.isLoading) {
            tryRefresh()
        }
    }

    private suspend fun tryRefresh() {
        // Failures are stored in state rather than rethrown, so callers see them as Resource.Error
        // instead of an exception.
        try {
            loadData()
            state.value = LoadingState(isLoading = false, error = null)
        } catch (e: Throwable) {
            state.value = LoadingState(isLoading = false, error = RequestError.throwableToRequestErrorInstance(e))
        }
    }
}
