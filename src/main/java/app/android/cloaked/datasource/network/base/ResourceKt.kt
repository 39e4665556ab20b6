package app.android.cloaked.datasource.network.base

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningReduce

/**
 * Executes <code>action</code> when a <code>Resource.Error</code> is received just after
 * a resource that is not an error
 */
@ExperimentalCoroutinesApi
fun <T> Flow<Resource<T>>.onLoadingError(action: suspend (error: RequestError) -> Unit): Flow<Resource<T>> {
    // runningReduce emits the first item untouched and passes each later item through as "next".
    return this.runningReduce { previous, next ->
        if (previous !is Resource.Error && next is Resource.Error) {
            action(next.error)
        }
        next
    }
}
