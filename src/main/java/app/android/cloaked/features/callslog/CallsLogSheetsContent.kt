/*
 * Builds the calls log screen from a multiple-bottom-sheets scaffold. The view model's
 * bottomSheetEvents go to the scaffold as the events for showing sheets. CallsLogSheetsSlot1 fills
 * the root slot, CallsLogTopBarContent the top bar and CallsLogScaffoldContent the main area. The
 * constructor collects every dependency these pieces need and splits them. The top bar gets the
 * selection holder, the header state, the sheetState coroutine scope and scaffoldState. The main
 * content gets the list, snackbar, pending-request and UI states along with the view models. Both
 * receive the same selectionHolder and headerState instances, so the bar and the list see the same
 * selection and header.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import a0.y2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.features.requests.PendingRequestsViewModel
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import kotlinx.coroutines.CoroutineScope

internal class CallsLogSheetsContent(
    private val viewModel: CallsLogViewModel,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val headerState: State<CallsLogHeaderState>,
    private val sheetState: CoroutineScope,
    private val scaffoldState: y2_2,
    private val listState: LazyListState,
    private val pendingViewModel: PendingRequestsViewModel,
    private val actionViewModel: ActivityActionViewModel,
    private val snackbarState: SnackbarHostState,
    private val uiState: State<CallsLogUiState>,
    private val pendingState: State<PendingRequestsUiState>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The slot objects are created again on each recomposition. They only store references and
        // read their State values when they are invoked.
        MultipleBottomSheetsScaffold(
            showBottomSheetEvents = viewModel.bottomSheetEvents,
            rootContent = CallsLogSheetsSlot1(viewModel),
            topBarContent = CallsLogTopBarContent(
                selectionHolder = selectionHolder,
                viewModel = viewModel,
                headerState = headerState,
                sheetState = sheetState,
                scaffoldState = scaffoldState,
            ),
            mainContent = CallsLogScaffoldContent(
                viewModel = viewModel,
                listState = listState,
                pendingViewModel = pendingViewModel,
                actionViewModel = actionViewModel,
                selectionHolder = selectionHolder,
                snackbarState = snackbarState,
                headerState = headerState,
                uiState = uiState,
                pendingState = pendingState,
            ),
            scaffoldContainerColor = Colors.Surface.surface(),
        )
    }
}
