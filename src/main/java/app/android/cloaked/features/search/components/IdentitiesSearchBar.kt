/*
 * Builds the identities search row: a text field that fills the free width, followed by a trailing
 * control that switches between a sort button and a cancel button. The text is hoisted, so the
 * caller owns searchText and gets every edit, clear and cancel through onSearchTextChanged. Focus
 * changes travel from the field's onFocusChanged modifier up into IdentitiesSearchBar's local
 * hasFocus, which picks the trailing button, and are also passed on to the caller. Clearing and
 * cancelling both drop focus before sending an empty string, which brings the sort button back.
 */
package app.android.cloaked.features.search.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.constants.TestTags
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * A default FocusRequester is remembered, so it survives recompositions; a caller that passes its
 * own can move focus into the field from outside.
 */
@Composable
fun IdentitiesSearchBar(
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    onSortingClicked: () -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChanged: (Boolean) -> Unit = {},

    ) {
    // clearFocus(false) does not force focus off, so a focused node that is capturing focus can
    // keep it.
    val focusManager = LocalFocusManager.current

    // This state is local and not hoisted. It starts false, so the first frame shows the sort
    // button, and only the field's focus callback changes it.
    var hasFocus: Boolean by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the field all the width left after the 16dp spacer and the trailing
        // button, which is at least 47dp wide.
        SearchTextField(
            modifier = Modifier.weight(1f),
            searchText = searchText,
            onValueChange = onSearchTextChanged,
            onValueClear = {
                focusManager.clearFocus(false)
                onSearchTextChanged("")
            },
            onFocusChanged = {
                hasFocus = it
                onFocusChanged(it)
            },
            focusRequester = focusRequester,
        )

        Spacer(modifier = Modifier.width(16.dp))

        // While the field has focus, the sorting button is replaced by a cancel button.
        if (!hasFocus) SortingSelectionButton(onSortingClicked) else {
            // Cancel does the same as the clear icon. Either way the bar ends up unfocused and
            // empty, whether or not there was text.
            SearchCancelButton {
                focusManager.clearFocus(false)
                onSearchTextChanged("")
            }
        }
    }
}

/**
 * Its minimum size of 47x38dp matches SortingSelectionButton, so the field's width does not change
 * when the two buttons swap.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SearchCancelButton(onClick: () -> Unit) {
    // The ripple is turned off so this text-only button behaves like the sort
    // button it takes the place of.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        Row(
            modifier = Modifier
                .sizeIn(minWidth = 47.dp, minHeight = 38.dp)
                .clickable { onClick() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.padding(start = 2.dp),
                text = stringResource(R.string.action_cancel),
                color = Colors.Primary.primary,
                style = TextStyles.hintMedium,
            )
        }
    }
}

/**
 * Stateless: it shows searchText and only reports edits, clears and focus changes, so it keeps
 * nothing of its own.
 */
@Composable
fun SearchTextField(
    modifier: Modifier = Modifier,
    searchText: String,
    onValueChange: (String) -> Unit,
    onValueClear: () -> Unit,
    onFocusChanged: (Boolean) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // The clear icon shows only while there is text. An empty string hides it, so clearing removes
    // the icon that was tapped.
    val hasText = searchText.isNotEmpty()

    // The focusRequester and onFocusChanged modifiers are on the field itself. Each focus change
    // calls onFocusChanged with isFocused, which is what switches the trailing button in
    // IdentitiesSearchBar.
    OutlinedTextField(
        value = searchText, onValueChange = onValueChange,
        modifier = modifier
            .testTag(TestTags.SearchScreen.SEARCH_FIELD)
            .focusRequester(focusRequester)
            .onFocusChanged { onFocusChanged(it.isFocused) },
        label = { Text(text = stringResource(R.string.search_hint)) },
        singleLine = true,
        trailingIcon = {
            if (hasText) Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "clear search",
                modifier = Modifier
                    .testTag(TestTags.SearchScreen.SEARCH_CLEAR_BUTTON)
                    .size(24.dp)
                    .clickable {
                        // The icon leaves the whole clear action to the caller. In
                        // IdentitiesSearchBar that also drops focus.
                        onValueClear()
                    },
                tint = Colors.Primary.primary,
            )
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = null,
            )
        },

        )
}

/**
 * mergeDescendants joins the icon and the label into one semantics node, so the test tag finds the
 * button as a single element.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SortingSelectionButton(onClick: () -> Unit) {
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        Row(
            modifier = Modifier
                .sizeIn(minWidth = 47.dp, minHeight = 38.dp)
                .semantics(mergeDescendants = true) { testTag = TestTags.SearchScreen.SORTING_BUTTON }
                .clickable { onClick() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Filled.SwapVert,
                "",
                modifier = Modifier.size(18.dp),
                tint = Colors.Primary.primary,
            )
            Text(
                modifier = Modifier.padding(start = 2.dp),
                text = stringResource(R.string.action_sort),
                color = Colors.Primary.primary,
                style = TextStyles.hintMedium
            )
        }
    }
}

/**
 * The text is not empty, so the clear icon shows. The field is not focused, so the sort button
 * shows. Both are drawn in light and dark themes.
 */
@Preview
@Composable
private fun PreviewIdentitiesSearchBar() {
    InLightAndDarkTheme {
        IdentitiesSearchBar(
            searchText = "Search text",
            onSearchTextChanged = {},
            onSortingClicked = {},
        )
    }
}

/**
 * With an empty string the clear icon is hidden, leaving only the search icon and the label.
 */
@Preview
@Composable
private fun PreviewIdentitiesSearchBarEmpty() {
    InLightAndDarkTheme {
        IdentitiesSearchBar(
            searchText = "",
            onSearchTextChanged = {},
            onSortingClicked = {},
        )
    }
}
