/*
 * Connects the inbox top bar to the screen's state holders and view model. It unwraps the State
 * values and turns the drawer button into a coroutine launch that opens the drawer.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.DrawerState
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller must supply a coroutine scope because DrawerState.open is a suspend function and
 * cannot run directly inside a click lambda.
 */
@Composable
internal fun InboxScreenTopBar(
    viewModel: InboxViewModel,
    selectionHolder: MultiSelectionStateHolder<ActivityId>,
    uiState: State<InboxUiState>,
    headerState: State<InboxHeaderState>,
    scope: CoroutineScope,
    drawerState: DrawerState,
) {
    // The activity type control calls showFilterSheet, which leads to the filter content built by
    // InboxScreenSheetContent.
    InboxTopBar(
        uiState = uiState.value,
        headerState = headerState.value,
        multiSelectionStateHolder = selectionHolder,
        onActivityTypeViewClicked = viewModel::showFilterSheet,
        onNavDrawerClicked = { scope.launch { drawerState.open() } },
        onBackPress = viewModel::onBackPress,
    )
}
