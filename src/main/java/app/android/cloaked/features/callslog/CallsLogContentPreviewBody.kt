/*
 * Renders CallsLogScreen inside AppTheme with empty calls and requests state, null events, bottom
 * bar and animations, and no-op callbacks, so the screen can be drawn without any live data
 * source.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.requests.PendingRequestsUiState

internal class CallsLogContentPreviewBody : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTheme {
            // The pager state is a remembered ScrollState, so it starts at position zero when this
            // body is first composed and keeps its position across recompositions.
            CallsLogScreen(
                callsLogsState = CallsLogsState.Empty,
                pagerState = rememberScrollState(),
                callsLogsEvents = null,
                onTabSelected = {},
                onSelectionCleared = {},
                bottomBarState = null,
                openActivityDetails = {},
                updateBottomBarState = {},
                resetListState = {},
                onActivitiesMarkedRead = {},
                onItemsSelected = {},
                requestsState = PendingRequestsUiState.Empty,
                onListBottomReached = {},
                openRequestDetails = {},
                entranceAnimation = null,
                exitAnimation = null,
            )
        }
    }
}
