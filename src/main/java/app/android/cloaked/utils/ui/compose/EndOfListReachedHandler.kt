/*
 * Watches a lazy list's layout and calls a callback each time the last visible item moves into the
 * final threshold items, so callers can load more. A derived state computes that condition, and an
 * effect turns its false-to-true changes into calls.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

@Composable
fun EndOfListReachedHandler(
    lazyListState: LazyListState,
    threshold: Int = 3,
    onEndReached: () -> Unit
) {
    // Keeps the newest callback, so the running effect calls it without restarting when the lambda
    // changes.
    val currentOnEndReached = rememberUpdatedState(onEndReached)

    val hasReachedEnd = remember(lazyListState) {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            // E.g. 20 items and threshold 3: last index 18 gives 18 > 17, true, while index 17
            // gives false. An empty list compares 0 > -3, so it counts as reached.
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            (lastVisibleItem?.index ?: 0) > totalItemsCount - threshold
        }
    }

    LaunchedEffect(hasReachedEnd) {
        // Only false-to-true changes get through, so scrolling inside the end zone fires once. A
        // first value of true fires too.
        snapshotFlow { hasReachedEnd.value }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                currentOnEndReached.value()
            }
    }
}

// The form the lists call it in: on their LazyListState, with the item buffer before the end.
@JvmName("endOfListReachedHandlerOn")
@Composable
fun LazyListState.EndOfListReachedHandler(pageMaxLoadingBuffer: Int, onEndOfListReached: () -> Unit) =
    EndOfListReachedHandler(this, pageMaxLoadingBuffer, onEndOfListReached)
