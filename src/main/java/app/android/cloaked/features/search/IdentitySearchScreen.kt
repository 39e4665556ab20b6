/*
 * Builds the identities tab from the flows of SearchCloaksViewModel and sends the user's input
 * back to it. The view model supplies the query, the search results and the identity list state.
 * Its functions become the search bar's callbacks, and the view model itself serves as the actions
 * of both lists. One-off events from the view model drive the list scroll and the snackbar. A
 * second view model, DataBreachesViewModel, is handed only to the default list.
 */
package app.android.cloaked.features.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Category
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.breachdetection.DataBreachesViewModel
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.search.components.IdentitiesSearchBar
import app.android.cloaked.features.search.list.IdentitySearchDefaultList
import app.android.cloaked.features.search.list.IdentitySearchResultsList
import app.android.cloaked.features.search.list.SearchCloaksViewModel
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * The identities tab: the search bar over either the sorted, filtered identity list (no query) or
 * the results for the query; sort and filter open their sheets, errors show as a snackbar; the
 * categories button beside the bar opens the identity categories screen.
 */
@Composable
fun IdentitySearchScreen() {
    // Both view models come from Hilt and are held by the enclosing view model store owner, so
    // they outlive recomposition.
    val viewModel: SearchCloaksViewModel = hiltViewModel()
    val dataBreachesViewModel: DataBreachesViewModel = hiltViewModel()
    val context = LocalContext.current
    val navigator = LocalNavigator.current

    val searchText by viewModel.screenState.collectStateDestinationStarted()
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    val identityListState by viewModel.identityListState.collectStateDestinationStarted()
    // The list state is remembered here, above the branch below. The default list therefore gets
    // its old scroll position back after the results list has replaced it for a while.
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so onScreenShown runs once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onScreenShown()
    }
    // Scroll events move listState back to its first item with an animation; only the default list
    // uses that state.
    viewModel.scrollToTopEvents.collectDestinationResumed {
        listState.animateScrollToItem(0)
    }
    // Each error is turned into text with the current context. showSnackbar suspends until the
    // snackbar is gone, so errors appear one after another.
    viewModel.errorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    SearchCloaksBottomSheetScaffold(
        viewModel = viewModel,
        currentSortingType = identityListState.sortBy,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Opening categories goes straight through the navigator, without involving the
                // view model.
                IconButton(onClick = { navigator.navigate(Destination.IdentityCategories) }) {
                    Icon(Icons.Outlined.Category, stringResource(R.string.description_icon_categories), tint = Colors.Primary.primary)
                }
                IdentitiesSearchBar(
                    searchText = searchText,
                    onSearchTextChanged = viewModel::onQueryChanged,
                    onSortingClicked = viewModel::onSortClick,
                    onFocusChanged = viewModel::onSearchActiveChanged,
                )
            }
            // Only a truly empty query shows the default list; a query of one space already
            // switches to the results.
            if (searchText.isEmpty()) {
                IdentitySearchDefaultList(
                    cloakDirectoryUiState = identityListState,
                    listState = listState,
                    actions = viewModel,
                    dataBreachesComponent = dataBreachesViewModel,
                )
            } else {
                IdentitySearchResultsList(
                    searchCloaksUiState = uiState,
                    actions = viewModel,
                )
            }
        }
    }
}
