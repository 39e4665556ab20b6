/*
 * Lays out the inbox screen with MultipleBottomSheetsScaffold by taking the shared state holders
 * and routing them into three composable pieces: InboxScreen11_1 for the screen content,
 * InboxScreen11_2 for the bottom sheets and InboxScreen11_3 for the overlay. The view model and
 * uiState go to all three. The selection holder and header state go to the sheets and the overlay.
 * Each remaining holder reaches only one slot. The class stores and changes nothing itself; every
 * piece reads the same State objects it was given.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import a0.y2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.features.requests.PendingRequestsViewModel
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import kotlinx.coroutines.CoroutineScope

private class InboxScreen11(
    private val viewModel: InboxViewModel,
    private val uiState: State<InboxUiState>,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val headerState: State<InboxHeaderState>,
    private val scope: CoroutineScope,
    private val sheetState: y2_2,
    private val scaffoldState: SnackbarHostState,
    private val listState: LazyListState,
    private val pendingRequestsViewModel: PendingRequestsViewModel,
    private val pendingRequestsState: State<PendingRequestsUiState>,
) {
    @Composable
    operator fun invoke() {
        // Sheet events come from the same viewModel that is passed into each slot, so one view
        // model drives both the events and the content they act on.
        MultipleBottomSheetsScaffold(
            bottomSheetEventsFlow = viewModel.bottomSheetEvents,
            screenContent = {
                InboxScreen11_1(viewModel, uiState)()
            },
            containerColor = Colors.Surface.getSurface(),
            bottomSheets = {
                InboxScreen11_2(viewModel, selectionHolder, uiState, headerState, scope, sheetState)()
            },
            overlayContent = {
                InboxScreen11_3(
                    scaffoldState = scaffoldState,
                    selectionHolder = selectionHolder,
                    viewModel = viewModel,
                    uiState = uiState,
                    listState = listState,
                    pendingRequestsViewModel = pendingRequestsViewModel,
                    headerState = headerState,
                    pendingRequestsState = pendingRequestsState,
                )()
            },
        )
    }
}
