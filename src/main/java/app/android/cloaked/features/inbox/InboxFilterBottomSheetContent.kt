/*
 * Draws the inbox filter sheet from the current selections and reports each pick through
 * callbacks. Activity types come from a list of triples, each pairing a type with its label
 * resource and an outlined and filled icon pair; one loop turns them into selectable rows. Two
 * fixed rows below set the read filter. Both are marked from unreadOnly alone, so exactly one of
 * them is always selected. The sheet keeps no state of its own, and its marks change only when the
 * caller passes new values.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AllInbox
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.MarkEmailUnread
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.AllInbox
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.MarkEmailUnread
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.features.design.components.SelectableOptionBottomSheetItemView
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * The inbox's filter sheet: the activity type to show (Starred only where the inbox offers it),
 * then all or only unread items. Picking an option closes the sheet and reports it.
 */
@Composable
fun InboxFilterBottomSheetContent(
    selectedActivityType: InboxActivityTypeView,
    unreadOnly: Boolean,
    closeSheet: () -> Unit,
    onFilterActivityType: (InboxActivityTypeView) -> Unit,
    onFilterCategoryOption: (InboxFilterOption) -> Unit,
    showStarFilter: Boolean,
) {
    Column(modifier = Modifier.padding(all = 24.dp)) {
        Text(
            text = stringResource(R.string.title_filter_list),
            style = TextStyles.labelSmall,
            color = Colors.Primary.primary(),
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The first icon of each pair is shown normally, the second when the row is selected.
        val types = listOf(
            Triple(InboxActivityTypeView.All, R.string.inbox_title_all, Icons.Outlined.AllInbox to Icons.Filled.AllInbox),
            Triple(InboxActivityTypeView.Messages, R.string.inbox_filter_messages, Icons.Outlined.Chat to Icons.Filled.Chat),
            Triple(InboxActivityTypeView.Emails, R.string.identity_search_filter_email, Icons.Outlined.Email to Icons.Filled.Email),
        ) + if (showStarFilter) {
            listOf(Triple(InboxActivityTypeView.Starred, R.string.inbox_filter_starred, Icons.Outlined.StarOutline to Icons.Filled.Star))
        } else {
            emptyList()
        }
        // A row is selected when its type equals selectedActivityType. For example, Starred passed
        // in while showStarFilter is false leaves no row marked. On a tap, closeSheet runs before
        // the filter callback.
        types.forEach { (type, label, icons) ->
            SelectableOptionBottomSheetItemView(
                text = stringResource(label),
                leadingIcon = icons.first,
                selectedIcon = icons.second,
                selected = selectedActivityType == type,
                onClick = {
                    closeSheet()
                    onFilterActivityType(type)
                },
            )
            // A spacer follows every type row, the last one too, so the gap before the read
            // options is 8 plus 16, which is 24 dp.
            Spacer(modifier = Modifier.height(8.dp))
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The all-items option has no icon, unlike the unread option.
        SelectableOptionBottomSheetItemView(
            text = stringResource(R.string.identity_search_filter_all),
            selected = !unreadOnly,
            onClick = {
                closeSheet()
                onFilterCategoryOption(InboxFilterOption.SHOW_ALL)
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        SelectableOptionBottomSheetItemView(
            text = stringResource(R.string.inbox_filter_unread),
            leadingIcon = Icons.Outlined.MarkEmailUnread,
            selectedIcon = Icons.Filled.MarkEmailUnread,
            selected = unreadOnly,
            onClick = {
                closeSheet()
                onFilterCategoryOption(InboxFilterOption.UNREAD_ONLY)
            },
        )
    }
}
