package app.android.cloaked.features.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.breachdetection.DataBreachesViewModel
import app.android.cloaked.features.search.components.IdentitiesSearchBar
import app.android.cloaked.features.search.list.IdentitySearchDefaultList
import app.android.cloaked.features.search.list.IdentitySearchResultsList
import app.android.cloaked.features.search.list.SearchCloaksViewModel
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * The identities tab: the search bar over either the sorted, filtered identity list (no query) or
 * the results for the query; sort and filter open their sheets, errors show as a snackbar.
 */
@Composable
fun IdentitySearchScreen() {
    val viewModel: SearchCloaksViewModel = hiltViewModel()
    val dataBreachesViewModel: DataBreachesViewModel = hiltViewModel()
    val context = LocalContext.current

    val searchText by viewModel.screenState.collectStateDestinationStarted()
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    val identityListState by viewModel.identityListState.collectStateDestinationStarted()
    val listState = rememberLazyListState()
    val snackbarHostState = remember { SnackbarHostState() }

    LaunchedEffect(Unit) {
        viewModel.onScreenShown()
    }
    viewModel.scrollToTopEvents.collectDestinationResumed {
        listState.animateScrollToItem(0)
    }
    viewModel.errorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    SearchCloaksBottomSheetScaffold(
        viewModel = viewModel,
        currentSortingType = identityListState.sortBy,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            IdentitiesSearchBar(
                searchText = searchText,
                onSearchTextChanged = viewModel::onQueryChanged,
                onSortingClicked = viewModel::onSortClick,
                onFocusChanged = viewModel::onSearchActiveChanged,
            )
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
