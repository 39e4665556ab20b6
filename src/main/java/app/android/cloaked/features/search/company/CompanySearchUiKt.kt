/*
 * Renders a company search panel: a text field bound to a search-term flow, an optional remove
 * button, and then either a URL validation message or a lazy list of results. CompanySearchUi gets
 * a Hilt view model and passes it as both the actions and the states source. CompanySearchContent
 * sends each edit back through updateSearchTerm and reads one ui state for the loading spinner,
 * the error branch and the keyboard submit. A selection reaches the caller through onItemSelected,
 * either from a tapped row or from a keyboard action.
 */
package app.android.cloaked.features.search.company

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.Start
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.StateFlow

/**
 * Actions and states are separate parameters, so a caller can pass one object for both, as
 * CompanySearchUi does with its view model and the preview does with its fake.
 */
@Composable
fun CompanySearchContent(
    actions: CompanySearchActions,
    states: CompanySearchStates,
    onItemSelected: (CompanySearchListItem) -> Unit,
    onDeleteButtonClicked: () -> Unit,
    showDeleteButton: Boolean
) {
    Surface(
        shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp),
    ) {
        // fillMaxHeight(0.9f) caps the column at 90% of the available height, and imePadding
        // shrinks it further while the keyboard is shown, so the list stays above the keyboard.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .imePadding()
                .fillMaxHeight(0.9f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val uiState by states.uiState.collectStateDestinationStarted()
            Row (
                horizontalArrangement = Start,
                verticalAlignment = CenterVertically
            ){
                if (showDeleteButton) {
                    // The offset moves the button 16dp left, the same amount as the column
                    // padding.
                    TextOnlyButton(
                        text = stringResource(id = R.string.company_search_screen_remove_vendor_button),
                        modifier = Modifier.offset((-16).dp),
                        onClick = onDeleteButtonClicked
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            val isLoading = uiState.isLoading
            // A keyboard submit only forwards the state's confirmed selection; when that item is
            // null, the action just clears focus and nothing is selected.
            SearchInput(states.searchTermFlow, isLoading, onQueryChanged = {actions.updateSearchTerm(it)}) {
                uiState.searchInputConfirmedSelectionItem?.let {
                    onItemSelected(it)
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // While the URL validation error is set, the message replaces the result list, so no
            // results are shown until it clears.
            if (uiState.showUrlValidationError) {
                Text(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    text = stringResource(id = R.string.url_validation_failure),
                    color = Colors.Primary.primary,
                    style = TextStyles.footnote
                )
            } else {
                SearchResultList(uiState.data, onItemSelected)
            }
        }
    }
}

@Composable
fun CompanySearchUi(
    onSearchResultSelected: (item: CompanySearchListItem) -> Unit,
    isFirstSearch: Boolean = true,
    onDeleteButtonClicked: () -> Unit = {},
    showDeleteButton: Boolean = false
) {
    // apply runs on every recomposition, so isFirstSearch is reassigned with the latest argument
    // each time, while hiltViewModel keeps returning the same instance for the current owner.
    val viewModel: CompanySearchViewModel = hiltViewModel<CompanySearchViewModel>().apply {
        this.isFirstSearch = isFirstSearch
    }

    CompanySearchContent(viewModel, viewModel, onSearchResultSelected, onDeleteButtonClicked, showDeleteButton)
}

@Composable
fun SearchInput(
    title: StateFlow<String>,
    showAccent: Boolean,
    onQueryChanged: (s:String) -> Unit,
    onDone: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // The field shows only what this flow emits, so typed text appears only after updateSearchTerm
    // pushes it back into the flow.
    val value by title.collectStateDestinationStarted()

    OutlinedTextField(
        modifier = Modifier.fillMaxWidth()
            .testTag("IdentityNameInputScreen_InputField"),
        value = value,
        onValueChange = onQueryChanged,
        label = stringResource(id = R.string.company_search_screen_company_name_hint),
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        ),
        // Every IME action clears focus and confirms the current selection
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
                onDone()
            },
            onGo = {
                focusManager.clearFocus()
                onDone()
            },
            onSearch = {
                focusManager.clearFocus()
                onDone()
            },
            onSend = {
                focusManager.clearFocus()
                onDone()
            },
            onPrevious = {
                focusManager.clearFocus()
                onDone()
            },
            onNext = {
                focusManager.clearFocus()
                onDone()
            }
        ),
        singleLine = true,
        autoFocus = true,
        trailingIcon = {
            if (showAccent) {
                // The spinner is drawn only while showAccent is true, which the caller sets from
                // the loading flag.
                val color = Colors.Accent.getAccent()
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = color)
            }
        }
    )
}

@Composable
fun SearchResultItem(item: CompanySearchListItem, onItemSelected: (item: CompanySearchListItem) -> Unit) {
    val company = item.company
    // This keeps row heights close: a name-only row gets 16dp above and below its single line,
    // while a row with a domain line gets 8dp, so its second line takes up most of the difference.
    val topPadding = if (company?.domain == null) 16 else 8
    Row (
        modifier = Modifier
            .clickable {
                onItemSelected(item)
            },
        horizontalArrangement = Start,
        verticalAlignment = CenterVertically
    ) {
        if (company != null) {
            CompanyThumbnail(company, Modifier.size(32.dp))
        }
        else {
            // When there is no company, this clips a 32dp box to a circle before filling it, so it
            // matches the thumbnail size and the names stay aligned.
            Box(Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(color = Colors.Primary.primarySoft, shape = RectangleShape))
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = topPadding.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.name,
                color = Colors.Primary.primary,
                style = TextStyles.captionLarge
            )
            company?.domain?.let {
                Text(
                    text = it,
                    color = Colors.Primary.primaryDisabled,
                    style = TextStyles.subtitle1
                )
            }
        }
    }
}

@Composable
fun SearchResultList(list: List<CompanySearchListItem>, onItemSelected: (item: CompanySearchListItem) -> Unit) {
    LazyColumn(modifier = Modifier
        .fillMaxSize(1f)
        .nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        // Keys must be unique within the list, and Compose throws when two items share an id;
        // stable keys let rows keep their identity when results change.
        items (
            items = list,
            key = {item -> item.id},
            itemContent = { item ->
                SearchResultItem(item, onItemSelected)
            }
        )
    }
}
