/*
 * Compose screen for searching cards. CloakedCardsSearchUi takes its state from a Hilt view model,
 * collects the search text and results as lifecycle-aware state, and passes them to the stateless
 * CloakedCardsSearchContent, which stacks SearchBar above the result list. Text edits and card
 * clicks go straight to the view model. Cancel, whether from the button or system back, first sets
 * the query to an empty string and then calls the caller's callback.
 */
package app.android.cloaked.features.wallet.home.search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.search.components.IdentitiesSearchBar
import app.android.cloaked.features.wallet.common.CloakedCardUiModel
import app.android.cloaked.features.wallet.home.CloakedCardsResultListUi

@Composable
fun CloakedCardsSearchUi(
    onSearchCanceled: () -> Unit,
) {
    // The view model holds the query and results, so this composable keeps no search state of its
    // own.
    val model = hiltViewModel<CloakedCardsSearchViewModel>()
    // Clears the search text before leaving the search screen
    val onSearchCanceledInternal = remember {
        {
            // The query is reset in the view model before control passes to the caller.
            model.onSearchTextChanged("")
            onSearchCanceled()
        }
    }
    // Collection runs only while the lifecycle is at least started, so updates pause when the
    // screen is in the background.
    val searchText by model.searchText.collectAsStateWithLifecycle()
    val searchResults by model.searchResults.collectAsStateWithLifecycle()
    // System back goes through the same path as the Cancel button, so both clear the text before
    // leaving.
    BackHandler(onBack = remember { { onSearchCanceledInternal() } })
    Surface(modifier = Modifier.fillMaxSize()) {
        CloakedCardsSearchContent(
            searchText = searchText,
            cards = searchResults,
            onSearchTextChanged = model::onSearchTextChanged,
            onSearchCanceled = onSearchCanceledInternal,
            onCardClicked = model::onCardClicked,
        )
    }
}

@Composable
fun SearchBar(
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    onSearchCanceled: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 8.dp,
                bottom = 8.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the search field all the width left after the spacer and the Cancel
        // button.
        Box(modifier = Modifier.weight(1f)) {
            IdentitiesSearchBar(
                searchText = searchText,
                onSearchTextChanged = onSearchTextChanged,
                onSortingClicked = {},
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        TextOnlyButton(
            text = stringResource(R.string.cancel),
            onClick = onSearchCanceled,
        )
    }
}

@Composable
fun CloakedCardsSearchContent(
    searchText: String,
    cards: List<CloakedCardUiModel.Obfuscated>,
    onSearchTextChanged: (String) -> Unit,
    onSearchCanceled: () -> Unit,
    onCardClicked: (Long) -> Unit,
) {
    Column {
        SearchBar(
            searchText = searchText,
            onSearchTextChanged = onSearchTextChanged,
            onSearchCanceled = onSearchCanceled,
        )
        // The result list sits below the search bar with 16dp padding on all sides.
        CloakedCardsResultListUi(
            results = cards,
            contentPadding = PaddingValues(16.dp),
            onCardClicked = onCardClicked,
        )
    }
}

@Preview
@Composable
internal fun CloakedCardsSearchPreview() {
    CloakedTheme {
        // Renders the full screen in the app theme, with cancel doing nothing.
        CloakedCardsSearchUi(onSearchCanceled = {})
    }
}
