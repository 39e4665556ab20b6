/*
 * Chooses what to show inside the inbox bottom sheet based on the sheet's type. The filter sheet
 * is wired to current inbox state for its selections and to view model handlers for its filter
 * actions.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

/**
 * uiState is read through .value during composition, so the sheet content recomposes whenever
 * inbox state changes.
 */
@Composable
internal fun InboxScreenSheetContent(
    params: SheetContentParams<DefaultBottomSheet>,
    viewModel: InboxViewModel,
    uiState: State<InboxUiState>,
) {
    // Only GlobalInboxViewFilterBottomSheet has content here; any other sheet type renders
    // nothing.
    when (params.bottomSheet) {
        is GlobalInboxViewFilterBottomSheet -> InboxFilterBottomSheetContent(
            selectedActivityType = uiState.value.selectedActivityView,
            unreadOnly = uiState.value.hasActiveFilters,
            closeSheet = params.closeBottomSheet,
            onFilterActivityType = viewModel::onFilterByActivityType,
            onFilterCategoryOption = viewModel::onFilterOptionClicked,
            showStarFilter = uiState.value.showStarOption,
        )
        else -> {}
    }
}
