/*
 * Suspend effect that passes the negation of sheetState.c() to onVisibilityChanged. Its coroutine
 * scope argument is unused.
 */
package app.android.cloaked.features.inbox

import a0.y2_2
import kotlinx.coroutines.CoroutineScope

private class InboxScreen6_1(
    private val onVisibilityChanged: (Boolean) -> Unit,
    private val sheetState: y2_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        coroutineScope: CoroutineScope,
    ) {
        onVisibilityChanged(!sheetState.c())
        return Unit
    }
}
