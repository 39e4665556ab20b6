/*
 * Builds a Compose onboarding screen where the user either picks a suggested website from a fixed
 * grid or searches for a company and picks a result. DDCreatePasswordUi gets two view models and
 * collects the search term and result state from the search one. It passes them to
 * DDCreatePasswordContent, which lays out a header, a search field, the website list and a bottom
 * button. Typed text goes to the search view model's updateSearchTerm, while result clicks,
 * suggestion clicks, field focus and the bottom button go to the password view model through
 * DDCreatePasswordActions. An empty term shows the suggestions; a non-empty one shows results or
 * an empty-state message.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.glassDefaultBackground
import app.android.cloaked.features.datadeletion.common.DDOnboardingGridItem
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.search.company.CompanySearchActions
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.features.search.company.CompanySearchResultState
import app.android.cloaked.features.search.company.CompanySearchViewModel
import app.android.cloaked.features.search.company.CompanyThumbnail
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun DDCreatePasswordUi() {
    // Both view models come from hiltViewModel in the same composition, so they share the owner
    // that is current when the screen is shown.
    val viewModel: DDCreatePasswordViewModel = hiltViewModel()
    val searchViewModel: CompanySearchViewModel = hiltViewModel()

    // Keyed on Unit, this runs once when the screen enters composition and not again on
    // recomposition, so isFirstSearch is cleared a single time per entry.
    LaunchedEffect(Unit) {
        searchViewModel.isFirstSearch = false
    }

    val searchTerm = searchViewModel.searchTermFlow.collectStateDestinationStarted()
    val state = searchViewModel.uiState.collectStateDestinationStarted()

    // Keyed on the emptiness flag, the effect restarts only when results flip between empty and
    // non-empty. The event is therefore tracked on each empty-to-non-empty change, or on entry if
    // data is already non-empty, but not on every update of a list that stays non-empty.
    LaunchedEffect(state.value.data.isNotEmpty()) {
        if (state.value.data.isNotEmpty()) {
            viewModel.analyticsManager.track(DataDeletionEvent.Onboarding.Passwords.SearchResultScreen)
        }
    }

    DDOnboardingScreenContainer {
        DDCreatePasswordContent(
            searchTerm = searchTerm.value,
            state = state.value,
            actions = searchViewModel,
            passwordActions = viewModel
        )
    }
}

@Composable
private fun DDCreatePasswordContent(
    searchTerm: String,
    state: CompanySearchResultState,
    actions: CompanySearchActions,
    passwordActions: DDCreatePasswordActions
) {
    // The inner column takes weight(1f) of this column, so it fills the height left over after the
    // button box, which stays at the bottom.
    Column(
        modifier = Modifier
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp).weight(1f)
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            DDOnboardingHeader(
                heading = stringResource(2131952659),
                subtitle = stringResource(2131952658)
            )

            Spacer(modifier = Modifier.height(16.dp))

            // While the search is loading, the field shows a spinner. The Done action forwards
            // only when the state holds a confirmed selection item; otherwise pressing Done just
            // hides the keyboard. On focus, the password actions learn whether a term was already
            // typed at that moment.
            SearchInput(
                searchTerm = searchTerm,
                showCursor = state.isLoading,
                onClick = {
                    state.searchInputConfirmedSelectionItem?.let {
                        passwordActions.onSearchResultClicked(it)
                    }
                },
                onFocusChanged = {
                    passwordActions.onSearchClicked(searchTerm.isNotEmpty())
                },
                onSearchTermChanged = actions::updateSearchTerm
            )

            Spacer(modifier = Modifier.height(16.dp))

            // WebsiteList is a ColumnScope extension because it uses weight, so it must be called
            // inside a Column such as this one.
            WebsiteList(
                searchTerm = searchTerm,
                state = state,
                actions = passwordActions
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // The button sits outside the padded, weighted column, so it spans the full width on its
        // own background.
        Box(
            modifier = Modifier.fillMaxWidth().glassDefaultBackground(0.dp),
            contentAlignment = Alignment.Center
        ) {
            SecondaryStackedButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(2131952584),
                onClick = passwordActions::onImporterInfoClicked
            )
        }
    }
}

@Composable
private fun ColumnScope.WebsiteList(
    searchTerm: String,
    state: CompanySearchResultState,
    actions: DDCreatePasswordActions
) {
    // This flag drives both the caption and the crossfade. isNotEmpty does not trim, so a term
    // made only of spaces still counts as a search.
    val isSearchState = searchTerm.isNotEmpty()

    Text(
        text = if (isSearchState) stringResource(2131952660) else stringResource(2131952662),
        style = TextStyles.captionLarge
    )

    Spacer(modifier = Modifier.height(16.dp))

    // Crossfade animates between the suggestion branch and the search branch whenever the flag
    // flips. weight(1f) bounds its height to the rest of the column, which the scrolling children
    // inside it rely on.
    Crossfade(
        targetState = isSearchState,
        modifier = Modifier.weight(1f),
        label = "main_content"
    ) { isSearch ->
        if (isSearch) {
            // The "no results" text appears only when data is empty and no load is running. While
            // loading with empty data, an empty result list is drawn instead and the field shows
            // the spinner.
            if (state.data.isEmpty() && !state.isLoading) {
                Text(
                    text = stringResource(2131952358),
                    style = TextStyles.footnote,
                    color = Colors.Primary.primary
                )
            } else {
                SearchResultList(
                    state = state,
                    onItemClick = actions::onSearchResultClicked
                )
            }
        } else {
            SuggestedWebsites(actions::onWebsiteSelected)
        }
    }
}

@Composable
private fun SuggestedWebsites(
    onWebsiteSelected: (SuggestedWebsite) -> Unit
) {
    // The grid is six fixed websites in three rows of two. Each item has weight(1f), so both items
    // in a row get equal width around the 8dp gap, and verticalScroll lets the grid scroll if it
    // is taller than the space Crossfade gives it.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(modifier = Modifier.fillMaxWidth()) {
            SuggestedWebsiteItem(
                modifier = Modifier.weight(1f),
                website = SuggestedWebsite.Google,
                onWebsiteSelected = onWebsiteSelected
            )
            Spacer(Modifier.width(8.dp))
            SuggestedWebsiteItem(
                modifier = Modifier.weight(1f),
                website = SuggestedWebsite.Amazon,
                onWebsiteSelected = onWebsiteSelected
            )
        }

        Spacer(Modifier.height(8.dp))

        Row(modifier = Modifier.fillMaxWidth()) {
            SuggestedWebsiteItem(
                modifier = Modifier.weight(1f),
                website = SuggestedWebsite.Spotify,
                onWebsiteSelected = onWebsiteSelected
            )
            Spacer(Modifier.width(8.dp))
            SuggestedWebsiteItem(
                modifier = Modifier.weight(1f),
                website = SuggestedWebsite.Airbnb,
                onWebsiteSelected = onWebsiteSelected
            )
        }

        Spacer(Modifier.height(8.dp))

        Row(modifier = Modifier.fillMaxWidth()) {
            SuggestedWebsiteItem(
                modifier = Modifier.weight(1f),
                website = SuggestedWebsite.Target,
                onWebsiteSelected = onWebsiteSelected
            )
            Spacer(Modifier.width(8.dp))
            SuggestedWebsiteItem(
                modifier = Modifier.weight(1f),
                website = SuggestedWebsite.Facebook,
                onWebsiteSelected = onWebsiteSelected
            )
        }
    }
}

@Composable
private fun SearchInput(
    searchTerm: String,
    showCursor: Boolean,
    onClick: () -> Unit,
    onFocusChanged: () -> Unit,
    onSearchTermChanged: (String) -> Unit
) {
    // The controller can be null when no software keyboard is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current

    // ImeAction.Done makes the keyboard show a Done key, whose onDone hides the keyboard first and
    // then runs onClick.
    OutlinedTextField(
        value = searchTerm,
        onValueChange = onSearchTermChanged,
        modifier = Modifier.fillMaxWidth().glassDefaultBackground(20.dp),
        placeholder = stringResource(2131952661),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
            onClick()
        }),
        singleLine = true,
        // Only reacts when the field gains focus
        onFocusChanged = {
            if (it) {
                onFocusChanged()
            }
        },
        trailingIcon = {
            if (showCursor) {
                // Despite its name, showCursor only toggles this progress indicator in the
                // trailing slot.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Colors.Accent.getAccent()
                )
            }
        }
    )
}

@Composable
private fun SearchResultList(
    state: CompanySearchResultState,
    onItemClick: (CompanySearchListItem) -> Unit
) {
    // The list fills the height it is given and scrolls within it, with 8dp padding above the
    // first item and below the last.
    LazyColumn(
        modifier = Modifier.fillMaxSize().glassDefaultBackground(8.dp),
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        // Keying items by id keeps each row's identity stable as results change. Ids must be
        // unique within data, because LazyColumn throws on duplicate keys.
        items(state.data, key = { it.id }) {
            SearchResultListItem(item = it, onItemClick = onItemClick)
        }
    }
}

@Composable
private fun SearchResultListItem(
    item: CompanySearchListItem,
    onItemClick: (CompanySearchListItem) -> Unit
) {
    // item.company is copied into a local so the null check below can smart-cast it to a non-null
    // company for CompanyThumbnail.
    val nullableCompany = item.company
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemClick(item)
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (nullableCompany != null) {
            CompanyThumbnail(nullableCompany, modifier = Modifier.size(32.dp))
        } else {
            // Round placeholder in place of the thumbnail
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(Colors.Primary.getPrimaryFaint())
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) lets the text column take the width left after the 32dp thumbnail and the 8dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.name,
                style = TextStyles.hintMedium,
                color = Colors.Primary.primary
            )
            // The domain line is drawn only when both the company and its domain are non-null.
            // Otherwise the row shows the name alone.
            nullableCompany?.domain?.let {
                Text(
                    text = it,
                    style = TextStyles.footnote,
                    color = Colors.Primary.primaryDisabled
                )
            }
        }
    }
}

/**
 * Maps one website to a grid item by passing its title and icon. The click lambda captures the
 * website, so the callback always receives the website this item was built for.
 */
@Composable
private fun SuggestedWebsiteItem(modifier: Modifier, website: SuggestedWebsite, onWebsiteSelected: (SuggestedWebsite) -> Unit) {
    // The 1 is passed through unchanged to DDOnboardingGridItem.
    DDOnboardingGridItem(
        modifier,
        website.title,
        website.icon,
        1,
        onClick = {
            onWebsiteSelected(website)
        }
    )
}

/**
 * The preview renders the full screen inside the theme, so it goes through the same hiltViewModel
 * calls as the real screen.
 */
@Preview
@Composable
private fun DDCreatePasswordPreview() {
    cloakedTheme {
        DDCreatePasswordUi()
    }
}
