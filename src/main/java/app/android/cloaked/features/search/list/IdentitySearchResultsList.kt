/*
 * Builds the search results screen as one scrolling column: a top spacer, then, for each result
 * group in order, an optional section header and its rows. Identity groups render as cloak items
 * and contact groups as contact items. Any other holder subtype adds only its header. The same
 * actions object is passed to every row.
 */
package app.android.cloaked.features.search.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.search.components.ListSectionHeader

@Composable
internal fun IdentitySearchResultsList(
    searchCloaksUiState: SearchCloaksUiState,
    actions: SearchScreenActions,
) {
    LazyColumn(
        contentPadding =
            PaddingValues(
                horizontal = 16.dp,
            ),
    ) {
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Groups keep the order of searchResults. A group whose text is empty gets no header item.
        searchCloaksUiState.searchResults.forEach { results ->
            if (results.text.isNotEmpty()) {
                item {
                    ListSectionHeader(title = results.text)
                }
            }
            if (results is IdentitySearchResultHolder) {
                val identityList = results.identityList
                itemsIndexed(identityList) { index, identity ->
                    CloakListItem(uiModel = identity, actions = actions)
                    // The gap is drawn inside the last row's item, so it scrolls with that row.
                    // For example, a group of three rows gets the gap after index 2. An empty
                    // group adds no rows and so no gap.
                    if (index == identityList.lastIndex) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            } else if (results is ContactSearchResultHolder) {
                val contacts = results.contactList
                itemsIndexed(contacts) { index, contact ->
                    ContactResultListItem(contactViewHolder = contact, actions = actions)
                    if (index == contacts.lastIndex) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun IdentitySearchResultsListPreview() {
    // With the EMPTY state, no groups are iterated, so only the top spacer is emitted.
    IdentitySearchResultsList(
        searchCloaksUiState = SearchCloaksUiState.EMPTY, actions = FakeSearchScreenActions()
    )
}
