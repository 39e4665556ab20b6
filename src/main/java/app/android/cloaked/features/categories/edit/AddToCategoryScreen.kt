/*
 * Builds the Compose screen for choosing which identities to add to a category.
 * AddToCategoryScreen gets a Hilt view model and passes it to AddToCategoryContent as both the
 * actions and the states object. It also turns emitted errors into snackbars and shows a progress
 * dialog while isSaving is set. The content stacks a header, a search field bound to the
 * searchQuery flow, and a sectioned lazy list built from loadingState. Each row is measured with
 * SubcomposeLayout: the checkbox is measured first, then the name gets the width that remains
 * after the checkbox and any hint room, and any hints fill the gap between them.
 */
package app.android.cloaked.features.categories.edit

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.OnActivityStarted
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt

@Composable
fun AddToCategoryScreen() {
    // The same instance is passed below as both AddToCategoryActions and AddToCategoryStates, so
    // the view model has to implement both interfaces.
    val model: AddToCategoryViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    // remember keeps one SnackbarHostState across recompositions, so snackbars queued by the error
    // collector stay on the host that is on screen.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // showSnackbar suspends, so this block runs as a coroutine and handles each error only after
    // the previous snackbar is dismissed or times out.
    model.errors.OnActivityStarted { error ->
        // Shows an error snackbar for the request error.
        snackbarHostState.showSnackbar(context.getString(R.string.errorAlertMessageFormat, error.toErrorMessage(context)))
    }
    // Box lets the snackbar float over the content, pinned to the bottom center and lifted above
    // the navigation bar.
    Box {
        AddToCategoryContent(
            title = model.categoryName,
            actions = model,
            states = model,
            onBackClick = { navigator.back(null) }
        )
        SnackbarHost(
            snackbarHostState,
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
            snackbar = DefaultSnackbar
        )
    }
    // The dialog sits outside the Box and is driven only by the isSaving flow.
    ProgressDialogWithFlow(model.isSaving)
}

@Composable
fun AddToCategoryContent(
    title: String,
    actions: AddToCategoryActions,
    states: AddToCategoryStates,
    onBackClick: () -> Unit
) {
    // imePadding shrinks the column while the keyboard is open, so the list ends above the
    // keyboard instead of under it.
    Column(
        Modifier
            .fillMaxSize()
            .imePadding()
            .background(Colors.Surface.getSurface())
    ) {
        // Only the header block takes status bar padding. The list below starts right after the
        // header.
        Surface(Modifier.statusBarsPadding()) {
            Column {
                Spacer(Modifier.height(16.dp))
                AddToCategoryHeader(
                    title,
                    actions::onDoneClicked,
                    onBackClick
                )
                Spacer(Modifier.height(16.dp))
                // Each edit to the search field goes to onCategoryNameEntered, and the field shows
                // whatever the searchQuery flow holds next.
                SearchInput(states.searchQuery, actions::onCategoryNameEntered)
                Spacer(Modifier.height(8.dp))
            }
        }
        // Row clicks go to onItemClicked. The checkboxes themselves take no input.
        IdentitiesList(states.loadingState, actions::onItemClicked)
    }
}

@Composable
fun AddToCategoryHeader(
    title: String,
    onActionClick: () -> Unit,
    onBackClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onBackClick) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null
            )
        }
        // weight(1f) gives the title all width left between the back button and Done, and a long
        // title is cut to one ellipsized line.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.headlineLarge
        )
        TextOnlyButton(
            text = stringResource(id = R.string.done),
            colors = ButtonDefaults.textButtonColors(contentColor = Colors.Accent.getAccent()),
            onClick = onActionClick
        )
    }
}

@Composable
fun SearchInput(
    searchTerm: StateFlow<String>,
    onSearchTermChanged: (String) -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(10.dp),
        color = Colors.Primary.getPrimaryStrong()
    ) {
        // term is the latest value of the query flow. The text field shows this value, not its own
        // local state.
        val term by searchTerm.collectStateActivityStarted()
        // derivedStateOf makes showClearButton change only when the term flips between empty and
        // non-empty, not on every keystroke.
        val showClearButton by remember {
            derivedStateOf {
                term.isNotEmpty()
            }
        }
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(10.dp))
            PlainTextField(
                value = term,
                onValueChange = onSearchTermChanged,
                modifier = Modifier.weight(1f),
                hint = stringResource(R.string.searchCloaksPlaceholder),
                singleLine = true
            )
            // The clear button keeps its place and is only hidden while the term is empty.
            IconButton(
                onClick = { onSearchTermChanged("") },
                modifier = if (showClearButton) Modifier else Modifier.alpha(0f),
                enabled = showClearButton
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IdentitiesList(
    items: StateFlow<List<AlphabeticalSearchResultSection>>,
    onItemClicked: (AddToCategoryListItem) -> Unit
) {
    val insets = WindowInsets.navigationBars
    val density = LocalDensity.current
    // The bottom inset is read in pixels and converted to dp. For example, 48px at density 2 gives
    // 24dp, so the bottom padding becomes 32dp and the last row can scroll clear of the navigation
    // bar.
    val bottomInset = with(density) { insets.getBottom(density).toDp() }
    val sections by items.collectStateActivityStarted()
    val padding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = bottomInset + 8.dp)
    LazyColumn(
        contentPadding = padding,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // All section titles and cloakIds share one LazyColumn, which throws on duplicate keys.
        // Titles and ids must therefore be unique across the whole list.
        for (section in sections) {
            // alpha is applied before background, so the pinned header, background included, is
            // drawn at 90% opacity over rows scrolling beneath it.
            stickyHeader(key = section.title, contentType = "sectionTitle") {
                Text(
                    section.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(0.9f)
                        .background(Colors.Surface.getSurface())
                        .padding(vertical = 6.dp),
                    color = Colors.Primary.getPrimaryDisabled(),
                    style = TextStyles.footnote
                )
            }
            items(
                section.items,
                key = { it.cloakId },
                contentType = { "identity" }
            ) { item ->
                SearchResultListItem(item) { onItemClicked(item) }
            }
        }
    }
}

@Composable
fun SearchResultListItem(item: AddToCategoryListItem, onClick: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = Colors.Primary.getPrimaryFaint()
    ) {
        val density = LocalDensity.current
        val context = LocalContext.current
        // SubcomposeLayout lets the name's width depend on the measured checkbox width within a
        // single measure pass.
        SubcomposeLayout(
            Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(16.dp)
        ) { constraints ->
            // Room kept free for a hint next to the checkbox when one may be shown.
            val hintMinWidth = if (!item.wasInitiallySelected && !item.hasActionHint) 0.dp else 100.dp
            // Converted to pixels so it can be subtracted from the pixel constraints below.
            val hintMinWidthPx = with(density) { hintMinWidth.toPx() }
            // fillMaxWidth arrives as minWidth equal to maxWidth. Resetting minWidth to 0 lets
            // each part take its natural width instead of the full row.
            val looseConstraints = constraints.copy(minWidth = 0)
            // Each slot lambda emits one Row, so index 0 is its only measurable. The checkbox
            // width includes its 8dp spacers on both sides.
            val checkbox = subcompose("checkbox", ListItemCheckbox(item.isSelected))[0].measure(looseConstraints)
            val reservedWidth = checkbox.width + hintMinWidthPx
            // For example, with maxWidth 1000px, a checkbox 80px wide and 100dp of hint room at
            // density 2.5 (250px), the name may use at most 670px.
            val identityContent = subcompose("identityContent", ListItemIdentityContent(item))[0].measure(
                constraints.copy(minWidth = 0, maxWidth = (constraints.maxWidth - reservedWidth).roundToInt())
            )
            // Hints get whatever width the name left unused, so a short name gives a hint more
            // than its reserved minimum.
            val hintConstraints = constraints.copy(
                minWidth = 0,
                maxWidth = constraints.maxWidth - checkbox.width - identityContent.width
            )
            val actionHint = if (item.hasActionHint) {
                val text = context.getString(R.string.addToCategoryActionHint, item.actionHintLabel)
                // The formatted text is the slot id, so a changed label composes a new slot.
                subcompose(text, ItemActionHintText(hintMinWidth, text))[0].measure(hintConstraints)
            } else {
                null
            }
            val categoryHint = if (item.wasInitiallySelected) {
                // A null category falls back to an empty string in the format.
                val text = context.getString(R.string.categoryAdded, item.isInOtherCategory?.name ?: "")
                subcompose(text, ItemActionHintText(hintMinWidth, text))[0].measure(hintConstraints)
            } else {
                null
            }
            // The row is as tall as its tallest part, and each part is centered vertically within
            // that height.
            val height = maxOf(
                identityContent.height,
                checkbox.height,
                categoryHint?.height ?: 0,
                actionHint?.height ?: 0
            )
            // The row always takes the full maximum width, so the checkbox ends up flush with the
            // end edge.
            SearchResultListItemContent(constraints, height, identityContent, checkbox, categoryHint, actionHint)
        }
    }
}

private fun MeasureScope.SearchResultListItemContent(
    constraints: Constraints,
    height: Int,
    identityContent: Placeable,
    checkbox: Placeable,
    categoryHint: Placeable?,
    actionHint: Placeable?
): MeasureResult = layout(constraints.maxWidth, height) {
    // All parts use placeRelative so the whole row mirrors in right-to-left layouts, keeping the
    // hints and checkbox at the end side opposite the name.
    identityContent.placeRelative(0, (height - identityContent.height) / 2)
    // A hint's end edge meets the checkbox's start edge. For example, with width 1000, a checkbox
    // of 80 and a hint of 200, the hint goes at x=720.
    if (categoryHint != null) {
        categoryHint.placeRelative(
            constraints.maxWidth - checkbox.width - categoryHint.width,
            (height - categoryHint.height) / 2
        )
    }
    if (actionHint != null) {
        actionHint.placeRelative(
            constraints.maxWidth - checkbox.width - actionHint.width,
            (height - actionHint.height) / 2
        )
    }
    // The checkbox occupies the last checkbox.width pixels of the row.
    checkbox.placeRelative(constraints.maxWidth - checkbox.width, (height - checkbox.height) / 2)
}

/**
 * These helpers return composable lambdas instead of being composables, so they can be passed
 * directly as subcompose slot content.
 */
private fun ListItemIdentityContent(item: AddToCategoryListItem): @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IdentityThumbnail(item.thumbnail, Modifier.size(24.dp))
        Spacer(Modifier.width(8.dp))
        Text(
            item.cloakName,
            color = Colors.Primary.getPrimary(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.subtitle1
        )
    }
}

/**
 * defaultMinSize only applies because hintConstraints set minWidth to 0. It is still capped by
 * that measure's maxWidth.
 */
private fun ItemActionHintText(minWidth: Dp, text: String): @Composable () -> Unit = {
    Row {
        // The 8dp spacer separates the hint from the name.
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            modifier = Modifier.defaultMinSize(minWidth = minWidth),
            color = Colors.Primary.getPrimarySoft(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.footnote
        )
    }
}

/**
 * With onCheckedChange null the checkbox only shows state. Taps are handled by the row's
 * clickable.
 */
private fun ListItemCheckbox(checked: Boolean): @Composable () -> Unit = {
    Row {
        Spacer(Modifier.width(8.dp))
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.size(24.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = Colors.Accent.getAccent(),
                uncheckedColor = Colors.Primary.getPrimaryDisabled()
            )
        )
        Spacer(Modifier.width(8.dp))
    }
}

@Preview
@Composable
private fun AddToCategorySheetContentPreview() {
    // The preview uses the fake view model for both roles with an empty title.
    AppTheme {
        AddToCategoryContent(
            "",
            FakeAddToCategoryViewModel(),
            FakeAddToCategoryViewModel(),
            onBackClick = {}
        )
    }
}
