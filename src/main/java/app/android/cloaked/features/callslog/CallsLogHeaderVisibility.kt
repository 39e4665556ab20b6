/*
 * Draws the calls log tab bar as the content of an animated visibility block. The header state
 * supplies the selected tab and the unread dot, and the requests state supplies the
 * pending-requests indicator.
 */
package app.android.cloaked.features.callslog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import app.android.cloaked.features.requests.PendingRequestsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CallsLogHeaderVisibility(
    private val state: CallsLogHeaderState,
    private val requestsState: PendingRequestsUiState,
    private val scope: CoroutineScope,
    private val actions: CallsLogActions,
    private val pagerState: PagerState,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Selecting a tab launches an animated pager scroll to the page whose index is the tab's
        // ordinal. It also reports the tab to actions at once, without waiting for the scroll to
        // finish, so the tab order must match the page order.
        val onTabSelected = { tab: CallsLogScreenTab ->
            scope.launch { pagerState.animateScrollToPage(tab.ordinal) }
            actions.onTabSelected(tab)
        }
        CallsLogScreenTabBar(
            selectedTab = state.selectedTab,
            showCallsLogTabUnread = state.showApprovedDotIndicator,
            hasPendingRequests = requestsState.hasItems,
            onTabSelected = onTabSelected,
        )
    }
}
