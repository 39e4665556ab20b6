/*
 * Suspending tab handler that jumps the pager to the tab's ordinal page without animation, then
 * reports the tab once the scroll call returns.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.pager.PagerState

internal class CallsLogTabSelection(
    private val pagerState: PagerState,
    private val actions: CallsLogActions,
) : suspend (CallsLogScreenTab) -> Unit {
    override suspend fun invoke(selected: CallsLogScreenTab) {
        pagerState.scrollToPage(selected.ordinal)
        actions.onTabSelected(selected)
    }
}
