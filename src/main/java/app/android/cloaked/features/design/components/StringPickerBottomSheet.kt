/*
 * Renders a bottom-sheet picker for choosing one string from a list and then confirming it.
 * StringPickerBottomSheet keeps the pending choice in local state, seeded from selectedItem, and
 * each StringPickerListItem row toggles that state when tapped. The private Header shows the title
 * and a button that passes the pending choice to onItemConfirmed. Taps alone never reach the
 * caller; only the button does. If the preselected item sits below the first row, the list scrolls
 * to it after composition.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles


@Composable
fun StringPickerBottomSheet(
    selectedItem: String?,
    allItems: List<String>,
    onItemConfirmed: (String) -> Unit,
    title: String,
    buttonLabel: String = stringResource(R.string.done)
) {
    // Keyed on selectedItem, so a new value from the caller throws away any pending tap and
    // restarts from that value.
    var selectionState: String? by remember(selectedItem) { mutableStateOf(selectedItem) }
    val horizontalPadding = 24f
    BoxWithConstraints {
        Surface(
            modifier = Modifier
                .heightIn(
                    max = this@BoxWithConstraints.maxHeight - 64.dp
                ),
        ) {
            Column {
                val listState = rememberLazyListState()
                val items = allItems
                val initiallySelectedItemIndex: Int by remember(selectedItem) {
                    // Yields -1 when selectedItem is null or missing from allItems. For "b" in
                    // ["a","b","c"], it yields 1.
                    derivedStateOf { selectedItem?.let(items::indexOf) ?: -1 }
                }

                Header(
                    padding = horizontalPadding,
                    title = title,
                    onConfirm = onItemConfirmed,
                    value = selectionState,
                    buttonLabel = buttonLabel
                )
                // The bottom navigation-bar inset is used as content padding, so the last row can
                // scroll clear of the system bar.
                LazyColumn(
                    state = listState,
                    contentPadding = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()
                ) {
                    items(items.size) { index ->
                        val item = items[index]
                        val isSelected = selectionState == item
                        StringPickerListItem(
                            value = item,
                            selected = isSelected,
                            onClick = {
                                selectionState = if (selectionState == item) {
                                    null
                                } else {
                                    item
                                }
                            },
                            padding = horizontalPadding,
                            highlighted = selectionState == null
                        )
                    }
                }
                // This runs again only when the derived index changes. Index 0 is already at the
                // top, so only indexes above 0 trigger a scroll.
                LaunchedEffect(initiallySelectedItemIndex) {
                    if (initiallySelectedItemIndex > 0) {
                        listState.scrollToItem(items.indexOf(selectedItem))
                    }
                }
            }
        }
    }
}

@Composable
fun StringPickerListItem(
    value: String,
    selected: Boolean,
    onClick: () -> Unit,
    padding: Float,
    highlighted: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(padding.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = if (!selected && !highlighted) TextStyles.subtitle1 else TextStyles.captionLarge,
            color = if (!selected && !highlighted) Colors.Primary.getPrimaryDisabled() else Colors.Primary.getPrimary()
        )
        // The check icon marks only the pending selection and has no content description.
        if(selected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null
            )
        }
    }
}

@Composable
private fun Header(
    padding: Float,
    title: String,
    onConfirm: (value: String) -> Unit,
    value: String?,
    buttonLabel: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = padding.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f),
            style = TextStyles.labelSmall
        )
        Spacer(modifier = Modifier.width(8.dp))
        TextOnlyButton(
            onClick = {
                onConfirm(value ?: "")
            },
            text = buttonLabel
        )
    }
}
