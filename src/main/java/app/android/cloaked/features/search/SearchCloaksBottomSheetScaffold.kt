/*
 * Wraps a screen in a scaffold that opens bottom sheets when the view model emits on
 * bottomSheetEvents, and picks each sheet's content by the sheet's type. The sorting sheet and the
 * identity list filter sheet send the user's choice to view model handlers and close through the
 * callback the scaffold supplies. Any other sheet type shows empty content.
 */
package app.android.cloaked.features.search

import androidx.compose.foundation.background
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.search.bottomsheets.IdentityListFilterBottomSheet
import app.android.cloaked.features.search.bottomsheets.IdentitySearchListFilterBottomSheet
import app.android.cloaked.features.search.bottomsheets.IdentitySearchSortByBottomSheetContent
import app.android.cloaked.features.search.bottomsheets.SortingBottomSheet
import app.android.cloaked.features.search.list.IdentitySearchSortBy
import app.android.cloaked.features.search.list.SearchCloaksViewModel
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchCloaksBottomSheetScaffold(
    viewModel: SearchCloaksViewModel,
    currentSortingType: IdentitySearchSortBy,
    snackbarHost: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Collected here, outside the sheet lambda, so the filter sheet reads the latest identity list
    // state whenever it recomposes.
    val identityListState = viewModel.identityListState.collectStateDestinationStarted()
    // The scaffold itself listens to bottomSheetEvents and calls sheetContent with the requested
    // sheet and its closeBottomSheet callback, so this function only maps sheet types to content.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.bottomSheetEvents,
        modifier = Modifier.background(Colors.Background.backgroundContent, RectangleShape),
        snackbarHost = snackbarHost,
        sheetContent = { it: SheetContentParams<DefaultBottomSheet> ->
            when (val bottomSheet = it.bottomSheet) {
                is SortingBottomSheet -> {
                    // The selected sort comes from the caller's parameter, not from the view
                    // model, so the highlighted option shows whatever the caller passes.
                    IdentitySearchSortByBottomSheetContent(
                        currentSortingType = currentSortingType,
                        closeSheet = it.closeBottomSheet,
                        onSortingTypeChanged = viewModel::onSortingChange
                    )
                }

                is IdentityListFilterBottomSheet -> {
                    // The preselected filter is the filterBy value in the collected list state.
                    IdentitySearchListFilterBottomSheet(
                        currentSelectedFilter = identityListState.value.filterBy,
                        onFilterSelected = viewModel::onIdentityListFilterChanged,
                        closeSheet = it.closeBottomSheet
                    )
                }

                else -> {}
            }
        }
    ) {
        content()
    }
}
