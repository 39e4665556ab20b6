/*
 * Draws the main area of the calls log sheets scaffold: a box filled with the surface colour holds
 * the calls list content, and a two-button snackbar sits above it. The class is a composable
 * function object. It takes the bottom sheet argument but never uses it. Its constructor holds the
 * view models, the list and snackbar state, the selection holder and three Compose State holders.
 * Each State is read through value inside invoke, so a change to the header, the list UI or the
 * pending requests recomposes this content with the new values.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.TwoButtonSnackbar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.features.requests.PendingRequestsViewModel
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

internal class CallsLogScaffoldContent(
    private val viewModel: CallsLogViewModel,
    private val listState: LazyListState,
    private val pendingViewModel: PendingRequestsViewModel,
    private val actionViewModel: ActivityActionViewModel,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val snackbarState: SnackbarHostState,
    private val headerState: State<CallsLogHeaderState>,
    private val uiState: State<CallsLogUiState>,
    private val pendingState: State<PendingRequestsUiState>,
) : @Composable (DefaultBottomSheet) -> Unit {
    @Composable
    override fun invoke(it: DefaultBottomSheet) {
        Box(
            modifier =
                Modifier.background(
                    color = Colors.Surface.surface(),
                    shape = RectangleShape,
                ),
        ) {
            // A new CallSelectionHandler is built on every recomposition. It sends hide actions
            // through the same action view model that is passed down here.
            CallsLogContent(
                headerState = headerState.value,
                uiState = uiState.value,
                viewModel = viewModel,
                tabChangeEvents = viewModel.tabChangeEvents,
                listState = listState,
                pendingRequestsState = pendingState.value,
                pendingRequestsViewModel = pendingViewModel,
                actionViewModel = actionViewModel,
                onActivityHide = CallSelectionHandler(actionViewModel),
                selectionHolder = selectionHolder,
            )

            // It is declared after the list content, so the Box draws the snackbar on top of the
            // list.
            TwoButtonSnackbar(snackbarState)
        }
    }
}
