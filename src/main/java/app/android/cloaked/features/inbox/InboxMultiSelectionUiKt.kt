/*
 * Draws the two bars shown while inbox items are multi-selected: a bottom row of action buttons
 * and a top app bar. The bottom bar keeps no state of its own. Its labels and enabled flags come
 * from parameters, and its clicks go to the caller's callbacks. The top bar reads the selection
 * count and the all-selected flag from a MultiSelectionStateHolder of ActivityId, and it calls the
 * holder's own toggle and clear methods. Both bars get their background from selectionBarColor, so
 * they switch shade together with the theme.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Unarchive
import androidx.compose.material.icons.rounded.Archive
import androidx.compose.material.icons.outlined.Drafts
import androidx.compose.material.icons.outlined.Markunread
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.design.components.UnelevatedButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

/**
 * Shows the read toggle, delete, an optional archive button, and then more, with more pushed to
 * the far right. toggleEnabled defaults to enabled, so a caller can turn off just the read toggle:
 * enabled = true with toggleEnabled = false leaves delete, archive and more clickable. isArchived
 * defaults to false, so a caller that does not pass it gets the Archive icon and label.
 */
@Composable
fun InboxMultiSelectionBottomBar(
    onToggleReadStatusClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
    onArchiveClicked: (() -> Unit)? = null,
    onMoreClicked: () -> Unit,
    isRead: Boolean,
    isArchived: Boolean = false,
    enabled: Boolean,
    toggleEnabled: Boolean = enabled,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(selectionBarColor(), shape = RectangleShape)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every button in the row shares these colours. The container is transparent whether
        // enabled or not, so the bar colour shows through, and only the content dims to
        // primarySoft when disabled.
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Colors.Primary.primaryOnColor,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Colors.Primary.primarySoft,
        )
        UnelevatedButton(
            onClick = onToggleReadStatusClicked,
            enabled = toggleEnabled,
            contentPadding = PaddingValues(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
            colors = buttonColors,
        ) {
            // The icon names the action rather than the current state: isRead = true shows the
            // mark-unread icon, and isRead = false shows the drafts icon.
            androidx.compose.material3.Icon(
                imageVector = if (isRead) Icons.Outlined.Markunread else Icons.Outlined.Drafts,
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Both labels are laid out and only one is visible, so the button keeps the width of the longer one.
            Box {
                // This label is visible when isRead is true and gets alpha 0 otherwise. It is
                // still measured, so it still adds to the button's width.
                Text(
                    text = stringResource(R.string.mark_as_unread),
                    modifier = if (!isRead) Modifier.alpha(0f) else Modifier,
                    style = TextStyles.hintMedium,
                )
                Text(
                    text = stringResource(R.string.mark_as_read),
                    modifier = if (isRead) Modifier.alpha(0f) else Modifier,
                    style = TextStyles.hintMedium,
                )
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        UnelevatedButton(
            onClick = onDeleteClicked,
            enabled = enabled,
            contentPadding = PaddingValues(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
            colors = buttonColors,
        ) {
            androidx.compose.material3.Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = stringResource(R.string.delete), style = TextStyles.hintMedium)
        }
        // The archive button and its leading spacer are only composed when a callback is given.
        // Passing null removes the button entirely, while the other buttons stay on screen and are
        // only greyed out when enabled is false.
        if (onArchiveClicked != null) {
            Spacer(modifier = Modifier.width(4.dp))
            UnelevatedButton(
                onClick = onArchiveClicked,
                enabled = enabled,
                contentPadding = PaddingValues(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
                colors = buttonColors,
            ) {
                androidx.compose.material3.Icon(
                    imageVector = if (isArchived) Icons.Outlined.Unarchive else Icons.Rounded.Archive,
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(if (isArchived) R.string.unarchive else R.string.archive),
                    style = TextStyles.hintMedium,
                )
            }
        }
        // The weight takes up all leftover row width, so the more button stays at the end whether
        // or not the archive button is present.
        Spacer(modifier = Modifier.weight(1f))
        UnelevatedButton(
            onClick = onMoreClicked,
            enabled = enabled,
            contentPadding = PaddingValues(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
            colors = buttonColors,
        ) {
            Text(text = stringResource(R.string.more), style = TextStyles.hintMedium)
        }
    }
}

/**
 * The title is only composed when at least one item is selected. The count is passed as the format
 * argument, so three selected items give the resource string formatted with 3. Cancel always calls
 * clearSelection on the holder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultiSelectionTopBar(multiSelectionState: MultiSelectionStateHolder<ActivityId>) {
    CenterAlignedTopAppBar(
        title = {
            if (multiSelectionState.selectedItems.isNotEmpty()) {
                Text(
                    text = stringResource(
                        R.string.action_selected_messages,
                        multiSelectionState.selectedItems.size,
                    ),
                    color = Colors.Primary.primaryOnColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.labelSmall,
                )
            }
        },
        navigationIcon = {
            val actionText = stringResource(
                if (multiSelectionState.allAvailableItemsSelected.value) {
                    // This branch is used when allAvailableItemsSelected holds true, so the button
                    // offers to unselect. Both labels share the same click target,
                    // onToggleSelectAllClicked, which is left to decide which way to toggle.
                    R.string.action_unselect_all
                } else {
                    R.string.action_select_all
                },
            )
            TextOnlyButton(
                text = actionText,
                textDecoration = null,
                colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.primaryOnColor),
                textColor = Colors.Primary.primaryOnColor,
                textStyle = TextStyles.hintMedium,
                onClick = multiSelectionState::onToggleSelectAllClicked,
            )
        },
        actions = {
            TextOnlyButton(
                text = stringResource(R.string.cancel),
                textDecoration = null,
                colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.primaryOnColor),
                textColor = Colors.Primary.primaryOnColor,
                textStyle = TextStyles.hintMedium,
                onClick = multiSelectionState::clearSelection,
            )
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = selectionBarColor(),
            navigationIconContentColor = Colors.Primary.primaryOnColor,
            titleContentColor = Colors.Primary.primaryOnColor,
        ),
    )
}

@Composable
fun selectionBarColor(): Color {
    // The choice depends on the LocalUseDarkTheme composition local: primaryStrong in dark theme,
    // primaryColor otherwise. That is why this function must itself be composable and can only be
    // called from composition.
    return if (LocalUseDarkTheme.current) {
        Colors.Primary.primaryStrong
    } else {
        Colors.Primary.primaryColor
    }
}

/**
 * With isRead = false, the mark-as-read label and the drafts icon show. Because an archive
 * callback is passed, the archive button appears, and since isArchived is left at its default, it
 * shows the Archive label.
 */
@Composable
private fun InboxMultiSelectionBottomBarPreview() {
    AppTheme {
        InboxMultiSelectionBottomBar(
            onToggleReadStatusClicked = {},
            onDeleteClicked = {},
            onArchiveClicked = {},
            onMoreClicked = {},
            isRead = false,
            enabled = true,
        )
    }
}

@Composable
private fun InboxMultiSelectionTopBarPreview() {
    AppTheme {
        // remember keeps one holder across recompositions of the preview, so selection changes
        // made in an interactive preview are not lost on the next frame.
        MultiSelectionTopBar(multiSelectionState = remember { MultiSelectionStateHolder<ActivityId>() })
    }
}
