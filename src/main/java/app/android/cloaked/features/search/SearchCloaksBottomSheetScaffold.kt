package app.android.cloaked.features.search

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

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

/**
 * Hosts the search screen content and shows whichever bottom sheet the view model emits; sort and
 * filter changes go back to the view model.
 */
@Composable
fun SearchCloaksBottomSheetScaffold(
    viewModel: SearchCloaksViewModel,
    currentSortingType: IdentitySearchSortBy,
    snackbarHost: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Collected here so the filter sheet opens with the list's current filter rather than a
    // default.
    val identityListState = viewModel.identityListState.collectStateDestinationStarted()
    MultipleBottomSheetsScaffold(
        bottomSheetEvents = viewModel.bottomSheetEvents,
        modifier = Modifier.background(Colors.Background.backgroundContent, RectangleShape),
        snackbarHost = snackbarHost,
        bottomSheetContent = { it: SheetContentParams ->
            when (val bottomSheet = it.bottomSheet) {
                is SortingBottomSheet -> {
                    // The sort type comes from the caller, not from identityListState, so the
                    // caller must pass the value currently applied.
                    IdentitySearchSortByBottomSheetContent(
                        currentSortingType = currentSortingType,
                        closeBottomSheet = it.closeBottomSheet,
                        onUpdateSort = viewModel::onSortingChange
                    )
                }

                is IdentityListFilterBottomSheet -> {
                    // Any other sheet type emitted renders as an empty sheet.
                    IdentitySearchListFilterBottomSheet(
                        currentFilter = identityListState.value.filterBy,
                        onUpdateFilter = viewModel::onIdentityListFilterChanged,
                        closeBottomSheet = it.closeBottomSheet
                    )
                }

                else -> {}
            }
        }
    ) {
        content()
    }
}
