/*
 * Renders one category row as a rounded pill that holds a thumbnail, a single-line title, and
 * optional "New" and unread-count badges, and sends taps to a CategoryItemActions callback. Only
 * custom categories also react to a long press, which opens a Delete/Edit/View dropdown. The
 * menu's open flag lives in CategoryListItem and is passed down together with a dismiss callback,
 * so the menu itself keeps no state. While the menu is open, the pill animates to a stronger color
 * and a higher tonal elevation.
 */
package app.android.cloaked.features.categories

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import androidx.compose.foundation.ExperimentalFoundationApi
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.UnreadCountBadge

/**
 * The item type decides both how the row can be clicked and whether a dropdown is attached, so
 * static and custom categories share one layout but behave differently.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryListItem(
    item: CategoryItemUiModel, actions: CategoryItemActions,
) {
    // Keyed on item.identityId so a recycled slot showing a different category starts with its menu closed
    // instead of inheriting another item's open state.
    var expanded by remember(item.identityId) { mutableStateOf(false) }

    // Calculate tonalElevation and color based on expanded state
    val tonalElevation by animateDpAsState(if (expanded) 32.dp else 0.dp)
    // Both animations start from their current value, so quickly opening and closing the menu
    // reverses smoothly instead of jumping between primaryFaint and primary.
    val pillColor by animateColorAsState(if (expanded) Colors.Primary.primary else Colors.Primary.primaryFaint)

    // Add clicking functionality with long press context menu for [CustomCategoryItemUiModel]s only
    val mod = when (item) {
        is CustomCategoryItemUiModel -> Modifier.combinedClickable(
            onLongClick = { expanded = true },
            onClick = { actions.onCategoryClick(item) },
        )
        else -> Modifier.clickable { actions.onCategoryClick(item) }
    }

    /**
     * Content
     */
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = pillColor,
        tonalElevation = tonalElevation,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .then(mod)
                    .padding(start = 10.dp, top = 10.dp, end = 4.dp, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The thumbnail has a fixed 24dp size, so rows line up no matter what the
                // thumbnail model holds.
                IdentityThumbnail(thumbnail = item.thumbnail, modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(8.dp))
                // With weight(1f), the title takes whatever width remains after the badges are
                // measured, so a long title ellipsizes to one line instead of pushing the badges
                // off the row. The style switches on the unread count: a count of 0 or below uses
                // subtitle1, and a count of 3 uses captionLarge.
                Text(
                    modifier = Modifier.weight(1f),
                    text = item.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = if (item.unreadActivityCount <= 0) TextStyles.subtitle1
                    else TextStyles.captionLarge,
                )
                // When the item is new and has no unread activity, the badge gets 16dp before it
                // and 6dp after it. When unread activity follows, the 16dp spacer in front of the
                // unread badge separates the two badges instead.
                if (item.isNew) {
                    Spacer(modifier = Modifier.width(16.dp))
                    CategoryListItemNewBadge()
                    if (item.unreadActivityCount <= 0) Spacer(modifier = Modifier.width(6.dp))
                }
                // A count of zero or a negative count hides the unread badge entirely. Only
                // positive counts are shown.
                if (item.unreadActivityCount > 0) {
                    Spacer(modifier = Modifier.width(16.dp))
                    UnreadCountBadge(count = item.unreadActivityCount)
                }
            }
            if (item is CustomCategoryItemUiModel)
                CategoryListItemDropdownMenu(
                    model = item,
                    expanded = expanded,
                    onDismiss = { expanded = false },
                    actions = actions,
                )
        },
    )
}

/**
 * Whether the menu is visible depends entirely on the caller's expanded flag. Closing it requires
 * the caller to reset that flag through onDismiss.
 */
@Composable
fun CategoryListItemDropdownMenu(
    model: CustomCategoryItemUiModel,
    expanded: Boolean,
    onDismiss: () -> Unit,
    actions: CategoryItemActions,
) {
    // A tap outside the menu or a back press triggers onDismissRequest. This calls onDismiss,
    // which sets expanded back to false in CategoryListItem.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        offset = DpOffset(0.dp, 8.dp),
    ) {
        // The action runs before onDismiss, so the handler receives the model while the menu is
        // still open in the same click. Every entry follows this order.
        DropdownMenuItem(
            onClick = {
                actions.onCustomCategoryDelete(model)
                onDismiss()
            },
            text = {
                Text(
                    text = "Delete",
                    style = TextStyles.subtitle1,
                )
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_trash),
                    contentDescription = "Delete Icon",
                    modifier = Modifier.size(24.dp),
                    tint = Colors.Primary.primary,
                )
            },
        )
        // Dividers sit only between entries, so the three items produce two dividers.
        Divider()
        DropdownMenuItem(
            onClick = {
                actions.onCustomCategoryEdit(model)
                onDismiss()
            },
            text = {
                Text(
                    text = "Edit",
                    style = TextStyles.subtitle1,
                )
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_pencil),
                    contentDescription = "Edit Icon",
                    modifier = Modifier.size(24.dp),
                    tint = Colors.Primary.primary,
                )
            },
        )
        Divider()
        // "View" calls onCustomCategoryClick. This is separate from onCategoryClick, which a plain
        // tap on the row calls, so the two paths can be handled differently.
        DropdownMenuItem(
            onClick = {
                actions.onCustomCategoryClick(model)
                onDismiss()
            },
            text = {
                Text(
                    text = "View",
                    style = TextStyles.subtitle1,
                )
            },
            trailingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_eye),
                    contentDescription = "View Icon",
                    modifier = Modifier.size(24.dp),
                    tint = Colors.Primary.primary,
                )
            },
        )
    }
}

@Composable
fun CategoryListItemNewBadge() {
    // The badge text is forced to white on top of primaryStrong, overriding whatever color
    // captionSmall carries.
    Surface(
        shape = RoundedCornerShape(4.dp),
        color = Colors.Primary.primaryStrong,
        content = {
            Text(
                modifier = Modifier
                    .padding(horizontal = 3.5.dp, vertical = 2.dp),
                text = "New",
                style = TextStyles.captionSmall.copy(color = Color.White),
            )
        }
    )
}

/**
 * Previews
 */
@Preview
@Composable
private fun CategoryListItemPreview() {
    cloakedTheme {
        // The preview uses a static item, so the row gets a plain click modifier and no dropdown.
        // A long press does nothing here.
        listOf(StaticCategoryItemUiModel(0, IdentityThumbnailUiModel.placeholder, "Sample", 3, true, StaticCategoryType.Favorites)).fastForEach {
            CategoryListItem(
                item = it,
                actions = FakeCategoryItemActions(),
            )
        }
    }
}

@Preview
@Composable
private fun CategoryListItemDropdownMenuPreview() {
    cloakedTheme {
        // Setting expanded to true renders the menu without a long press. Because onDismiss is a
        // no-op, the menu stays open in the preview.
        CategoryListItemDropdownMenu(
            model = CustomCategoryItemUiModel(0, IdentityThumbnailUiModel.placeholder, "Bookmarks", 0, false, CategoryId(0)),
            expanded = true,
            onDismiss = {},
            actions = FakeCategoryItemActions()
        )
    }
}
