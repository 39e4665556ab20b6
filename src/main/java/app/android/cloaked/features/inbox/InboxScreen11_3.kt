/*
 * Lays out the inbox body in a Scaffold with a two-button snackbar host, a compose-email floating
 * button, and InboxContent on a surface-colored box. Inbox, header and pending-request state
 * arrive as Compose State objects and are unwrapped with .value where each is used. The same
 * multi-selection holder feeds both the button condition and InboxContent, so selecting items in
 * the list hides the compose button. The pending-requests view model and state are passed through
 * unchanged to InboxContent.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.floatingActionButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.features.requests.PendingRequestsViewModel
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import app.android.cloaked.utils.ui.compose.fabModifier

@Composable
internal fun InboxScreenBottomSheetContent(
    sheet: DefaultBottomSheet,
    snackbarHostState: SnackbarHostState,
    selectionHolder: MultiSelectionStateHolder<ActivityId>,
    viewModel: InboxViewModel,
    uiState: State<InboxUiState>,
    lazyListState: LazyListState,
    pendingRequestsViewModel: PendingRequestsViewModel,
    headerState: State<InboxHeaderState>,
    pendingRequestsState: State<PendingRequestsUiState>,
) {
    // contentWindowInsets is set to WindowInsets(0), so the Scaffold adds no system-bar insets to
    // the content area.
    Scaffold(
        snackbarHost = { TwoButtonSnackbarHost(snackbarHostState = snackbarHostState) },
        floatingActionButton = {
            val showFab = uiState.value.showComposeEmailButton && !selectionHolder.hasSelection
            if (showFab) {
                // isVisible is always true because showFab has already decided visibility; when
                // showFab is false the button is not composed at all.
                floatingActionButton(
                    modifier = Modifier.fabModifier(),
                    isVisible = true,
                    onClick = viewModel::onEmailComposeClick
                )
            }
        },
        containerColor = Colors.Surface.getSurface(),
        contentWindowInsets = WindowInsets(0),
    ) { _ ->
        Box(
            modifier = Modifier.background(Colors.Surface.getSurface(), RectangleShape)
        ) {
            // The view model's tab event stream is handed to InboxContent as its events parameter.
            val screenTabEvents = viewModel.screenTabEvents
            InboxContent(
                headerState = headerState.value,
                uiState = uiState.value,
                viewModel = viewModel,
                events = screenTabEvents,
                selectionState = selectionHolder,
                listState = lazyListState,
                pendingRequestsUiState = pendingRequestsState.value,
                pendingRequestsViewModel = pendingRequestsViewModel
            )
        }
    }
}
