/*
 * Pages through time-ordered data by fetching remote pages before a time cursor, while showing the
 * local cache as a Resource state. Each time emitted on timeFlow switches the observed cache query
 * to that time, wraps the result with the current LoadingState and publishes it to resourceState.
 * A remote load fetches with lastLoadedTime, saves the page, moves the cursor to the page's oldest
 * time and emits that time. A loading flag, an error and reachedEnd gate further loads, and
 * refresh clears all three along with the cursor.
 */
package app.android.cloaked.repository.base

import timber.log.Timber
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class TimeBasedPageLoader<I, O>(
    private val cachedDataFlow: (beforeTime: ZonedDateTime?) -> Flow<List<O>>,
    private val loadPage: suspend (beforeTime: ZonedDateTime?) -> LoadedPageData<I>,
    private val savePageData: suspend (LoadedPageData<I>) -> Unit,
    private val getOldestTimeFromData: (List<O>) -> ZonedDateTime?,
    private val transformer: (List<I>) -> List<O>,
    coroutineScope: CoroutineScope,
    private val loadFirstPageFromServer: Boolean
) : CachingPageLoader<List<O>> {

    /**
     * Cursor for the next request. It is null before any page is loaded and after refresh.
     */
    var lastLoadedTime: ZonedDateTime? = null
    var reachedEnd = false
    private var loadingState = LoadingState()
    // Set while a freshly loaded page is being saved, so cache emissions don't overwrite the state
    private val hasLoaded = AtomicBoolean(false)

    private val timeFlow = MutableSharedFlow<ZonedDateTime?>()
    /**
     * Starts as Loading with an empty list, so collectors get a value before any cache or remote
     * result arrives.
     */
    private val resourceState = MutableStateFlow<Resource<List<O>>>(Resource.Loading(emptyList()))

    init {
        timeFlow
            .flatMapLatest { cachedDataFlow(it) }
            .map { it.toResource(loadingState) }
            .onEach {
                // Cache emissions caused by the page save are dropped here. The timeFlow emission
                // after saving publishes the final state instead.
                if (!hasLoaded.get()) {
                    resourceState.value = it
                }
            }
            .launchIn(coroutineScope)
        coroutineScope.launch {
            if (loadFirstPageFromServer) {
                timeFlow.emit(null)
                loadNextPage()
            } else {
                // Otherwise only the first cached snapshot is read to set the cursor; no
                // remote load is started here.
                val data = cachedDataFlow(null).first()
                // The cursor starts at the oldest cached time, so a later loadNextPage continues
                // past what is already stored.
                val oldestLoaded = getOldestTimeFromData(data)
                lastLoadedTime = oldestLoaded
                timeFlow.emit(oldestLoaded)
            }
        }
    }

    override val data get() = resourceState

    override suspend fun refresh() {
        lastLoadedTime = null
        loadingState = LoadingState()
        reachedEnd = false
        loadNextPage()
    }

    override suspend fun loadNextPage() {
        // An error blocks loading until refresh or loadPreviousPage replaces loadingState.
        if (loadingState.error != null) {
            Timber.w("retryLoading needs to be called before loading next page is possible again")
            return
        }
        if (!loadingState.isLoading && !reachedEnd) {
            loadNextPageFromRemote()
        }
    }

    override suspend fun loadPreviousPage() {
        // Replacing the state also drops any error, so this retries the request with the same
        // cursor.
        loadingState = LoadingState()
        loadNextPage()
    }

    private suspend fun loadNextPageFromRemote() {
        loadingState = LoadingState(isLoading = true)
        // Republishes the current items as Loading, so they stay visible while the request runs.
        resourceState.value = resourceState.value.data.orEmpty().toResource(loadingState)
        try {
            val pageData = loadPage(lastLoadedTime)
            loadingState = LoadingState()
            // The cursor comes from the transformed items, because getOldestTimeFromData takes
            // output types.
            lastLoadedTime = getOldestTimeFromData(transformer(pageData.data))
            reachedEnd = !pageData.hasMoreData
            hasLoaded.set(true)
            try {
                savePageData(pageData)
            } finally {
                hasLoaded.set(false)
            }
            // Switches the cache query to the new cursor, which yields a fresh snapshot that
            // includes the saved page.
            timeFlow.emit(lastLoadedTime)
        } catch (e: Throwable) {
            loadingState = LoadingState(error = RequestError.throwableToRequestErrorInstance(e))
            // Re-subscribes the cache with null, so the next emission carries the error state.
            timeFlow.emit(null)
        }
    }

    companion object {
        private fun <T> List<T>.toResource(loadingState: LoadingState): Resource<List<T>> {
            // Loading takes precedence over error, so a state with isLoading true and an error
            // maps to Loading.
            return when {
                loadingState.isLoading -> Resource.Loading(this)
                loadingState.error != null -> Resource.Error(loadingState.error, this)
                else -> Resource.Success(this)
            }
        }
    }

}
