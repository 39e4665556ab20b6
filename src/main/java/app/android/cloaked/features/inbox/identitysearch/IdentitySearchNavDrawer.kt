/*
 * Renders a modal navigation drawer for searching identities and picking one.
 * IdentitySearchNavDrawer reads UI state and the current query from a Hilt view model, sends typed
 * text and clears back to it, and shows one of three bodies: the search results, a centered
 * no-results message, or the full list with an optional favorites section above it. Rows in every
 * list are drawn by IdentitySearchListItem, and each tap goes through one shared handler that
 * hides the keyboard, closes the drawer and then reports the chosen identity id to the caller.
 */
package app.android.cloaked.features.inbox.identitysearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.search.components.NoResultFound
import app.android.cloaked.features.search.components.SearchTextField
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.highlightSearchTerm
import kotlinx.coroutines.launch

@Composable
fun IdentitySearchNavDrawer(
    title: String,
    drawerState: DrawerState,
    onItemClicked: (Long) -> Unit,
) {
    val viewModel = hiltViewModel<IdentitySearchNavDrawerViewModel>()
    val uiState by viewModel.uiStateFlow.collectStateDestinationStarted()
    // The query is collected on its own, apart from uiState, because it feeds both the text field
    // and the subtitle passed to each search result row.
    val searchText by viewModel.searchQuery.collectStateDestinationStarted()
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The trailing Unit makes this lambda's type (Long) -> Unit so it can be passed to the list
    // composables. Without it, the lambda would return the Job from launch and would not match
    // their onItemClicked parameter.
    val onListItemClicked = { itemId: Long ->
        scope.launch {
            keyboardController?.hide()
            // close() suspends until the drawer has finished closing, so onItemClicked runs only
            // after the drawer is shut.
            drawerState.close()
            onItemClicked(itemId)
        }
        Unit
    }

    ModalDrawerSheet(
        modifier =
            Modifier
                .width(300.dp)
                .fillMaxHeight()
                .background(
                    color = Colors.Surface.getSurface(),
                    shape = RectangleShape,
                ),
        drawerShape = RectangleShape,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            Spacer(modifier = Modifier.height(80.dp))

            Text(
                text = title,
                color = Colors.Primary.getPrimary(),
                style = TextStyles.labelSmall,
            )

            Spacer(modifier = Modifier.height(12.dp))

            SearchTextField(
                searchText = searchText,
                onValueChange = viewModel::onValueChange,
                onValueClear = {
                    viewModel.clearSearch()
                    focusManager.clearFocus()
                },
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The branches are checked in order. If showSearchResults and showNoResults were both
            // true, the results list would win. If neither is true, the full list is shown.
            when {
                uiState.showSearchResults -> {
                    SearchResultList(searchText, uiState, onListItemClicked)
                }
                uiState.showNoResults -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        NoResultFound()
                    }
                }
                else -> {
                    AllIdentitiesList(uiState, onListItemClicked)
                }
            }
        }
    }
}

@Composable
fun AllIdentitiesList(
    state: IdentitySearchNavDrawerUiState,
    onItemClicked: (Long) -> Unit,
) {
    LazyColumn {
        // Show "Favorites" section if there are favorites
        if (state.hasFavorites) {
            item {
                Text(
                    text = stringResource(R.string.favorites).uppercase(),
                    color = Colors.Brand.brandPink,
                    style = TextStyles.hint,
                )
            }
            // Favorite keys get a "favorites_" prefix because the same identity can also appear in
            // the identities section of this LazyColumn. For example, id 7 is keyed as
            // "favorites_7" here and as 7 below. Duplicate keys in one LazyColumn would throw an
            // exception.
            items(
                state.favoritesList,
                key = { "favorites_${it.identityId}" },
                contentType = { "favorites" },
            ) { identity ->
                IdentitySearchListItem(
                    model = identity.thumbnail,
                    title = identity.title,
                    onClick = { onItemClicked(identity.identityId) },
                )
            }

            // This gap is emitted only when the favorites section is shown, so it separates the
            // two sections without leaving space above a lone identities list.
            item {
                Spacer(Modifier.height(20.dp))
            }
        }

        // Show "Identities" section if there are identities
        if (state.hasAllIdentities) {
            item {
                Text(
                    text = stringResource(R.string.identities).uppercase(),
                    color = Colors.Brand.brandPink,
                    style = TextStyles.hint,
                )
            }
            // Raw Long ids are used as keys here. They cannot collide with the String keys in the
            // favorites section.
            items(
                state.allIdentitiesList,
                key = { it.identityId },
                contentType = { "identities" },
            ) { identity ->
                IdentitySearchListItem(
                    model = identity.thumbnail,
                    title = identity.title,
                    onClick = { onItemClicked(identity.identityId) },
                )
            }
        }
    }
}

/**
 * Draws one tappable row with a 24dp thumbnail and the title. The text is built by
 * highlightSearchTerm from the brand pink color, the title and the subtitle.
 */
@Composable
fun IdentitySearchListItem(
    model: IdentityThumbnailUiModel,
    title: String,
    subtitle: String = "",
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IdentityThumbnail(model, Modifier.size(24.dp))
        Spacer(Modifier.width(12.dp))
        Text(
            text = highlightSearchTerm(Colors.Brand.brandPink, title, subtitle),
            color = Colors.Primary.getPrimaryActive(),
            style = TextStyles.hint,
        )
    }
}

/**
 * Lists the view model's search results. The current query is passed as each row's subtitle, so
 * every title is run through highlightSearchTerm with that query.
 */
@Composable
fun SearchResultList(
    searchText: String,
    state: IdentitySearchNavDrawerUiState,
    onItemClicked: (Long) -> Unit,
) {
    LazyColumn {
        // No contentType is set here because every row in this list is the same kind of item.
        items(
            state.searchResults,
            key = { it.identityId },
        ) { identity ->
            IdentitySearchListItem(
                model = identity.thumbnail,
                title = identity.title,
                subtitle = searchText,
                onClick = { onItemClicked(identity.identityId) },
            )
        }
    }
}
