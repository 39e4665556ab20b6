package app.android.cloaked.features.inbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.android.cloaked.features.design.components.SheetContentParams

/**
 * Sheet content for the inbox screen; only the global view filter sheet draws anything.
 */
@Composable
internal fun InboxScreenSheetContent(
    params: SheetContentParams,
    viewModel: InboxViewModel,
    uiState: State<InboxUiState>,
) {
    // Any other sheet type renders empty, so new sheets need their own branch here.
    when (params.bottomSheet) {
        is GlobalInboxViewFilterBottomSheet -> InboxFilterBottomSheetContent(
            onFilterActivityType = viewModel::onActivityTypeViewSelected,
            onFilterCategoryOption = viewModel::onFilterSelected,
            showStarFilter = uiState.value.showStarOption,
            showCategorizationSearchBar = uiState.value.isApprovedTab
        )
        else -> {}
    }
}
