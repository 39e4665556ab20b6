/*
 * Suspend action that, for each Unit it receives, calls a on the list state with 0 and 0.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.lazy.LazyListState

private class InboxScreen9_1(private val scrollState: LazyListState) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        scrollState.a(
            0,
            0,
        )
        return Unit
    }
}
