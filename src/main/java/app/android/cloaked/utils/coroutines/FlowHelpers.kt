package app.android.cloaked.utils.coroutines

import app.android.cloaked.utils.download.FileDownloadState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

suspend fun FlowCollector<FileDownloadState>.emitWithContext(
    context: CoroutineDispatcher,
    value: FileDownloadState,
) {
    // Emits on the given dispatcher, so collectors receive the value on that context.
    withContext(context) {
        emit(value)
    }
}

/**
 * Passes a value on only when more than 300 ms have gone by since the last value
 * passed on; the values in between are dropped.
 */
fun <T> Flow<T>.throttleFirst(): Flow<T> {
    val windowMs = 300L
    return flow {
        // Starting at zero means the first value always passes, since the gap to now is far above
        // 300 ms.
        var lastEmissionTime = 0L
        collect { upstream ->
            val now = System.currentTimeMillis()
            // The gap must exceed 300 ms: values at 0, 200 and 301 ms pass the first and third
            // only.
            if (now - lastEmissionTime > windowMs) {
                lastEmissionTime = now
                emit(upstream)
            }
        }
    }
}

/**
 * Combines six flows and hands their latest values to [transform].
 */
@Suppress("UNCHECKED_CAST")
inline fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    crossinline transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
): Flow<R> = kotlinx.coroutines.flow.combine(flow, flow2, flow3, flow4, flow5, flow6) { args ->
    transform(
        args[0] as T1,
        args[1] as T2,
        args[2] as T3,
        args[3] as T4,
        args[4] as T5,
        args[5] as T6,
    )
}
