/*
 * Holds reusable composable pieces for category list items: upper-cased button text, hint texts
 * for adding, moving and removing, decorative icons, and two sample compositions of
 * CategoryListItem and its dropdown menu driven by FakeCategoryItemActions. Both the remove text
 * and the remove icon are drawn in Colors.Alert.alert.
 */
package app.android.cloaked.features.categories

import X.y_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.RemoveFromQueue
import androidx.compose.material.icons.rounded.SyncAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.design.themes.AvatarColors

object ComposableSingletonsCategoryListItemKt {
    /**
     * Kotlin's uppercase() is locale-invariant, so the resource string is upper-cased the same way
     * in every device language; the 4.dp padding applies only to the horizontal sides.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.category_add_to_category_button_title).uppercase(),
            modifier = Modifier.padding(horizontal = 4.dp),
            style = TextStyles.footnote,
        )
    }

    /**
     * Unlike lambda-6, no color is passed, so the colour comes from TextStyles.hint or the
     * surrounding content colour.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.category_add_to_category_description),
            style = TextStyles.hint,
        )
    }

    /**
     * contentDescription = null marks the icon as decorative, so accessibility services skip it.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.SyncAlt,
            contentDescription = null,
        )
    }

    val `lambda-4`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.category_move_to_category_description),
            style = TextStyles.hint,
        )
    }

    val `lambda-5`: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.RemoveFromQueue,
            contentDescription = null,
        )
    }

    /**
     * Colors.Alert.alert matches the tint in lambda-7 and sets the remove text apart from the add
     * and move hints.
     */
    val `lambda-6`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.category_remove_from_category_description),
            color = Colors.Alert.alert,
            style = TextStyles.hint,
        )
    }

    /**
     * Tinted with the same alert colour as lambda-6; the vector comes from y_2.a().
     */
    val `lambda-7`: @Composable () -> Unit = {
        Icon(
            y_2.a(),
            contentDescription = null,
            tint = Colors.Alert.alert,
        )
    }

    /**
     * Sample item with id 0, no unread activity and no logo; a new FakeCategoryItemActions is
     * created each time the lambda runs.
     */
    val `lambda-8`: @Composable () -> Unit = {
        CategoryListItem(
            item = CustomCategoryItemUiModel(
                categoryId = CategoryId(0L),
                identityId = 0,
                title = "gooGle",
                unreadActivityCount = 0,
                isNew = false,
                thumbnail = IdentityThumbnailUiModel(
                    ignoredStatus = false,
                    avatarColors = AvatarColors.defaultColors,
                    logoUrl = null,
                ),
            ),
            actions = FakeCategoryItemActions(),
        )
    }

    /**
     * Shows the dropdown with isDynamicLayoutEnabled = true; onDismissRequest is an empty lambda,
     * so a dismiss request does nothing here.
     */
    val `lambda-9`: @Composable () -> Unit = {
        CategoryListItemDropdownMenu(
            isDynamicLayoutEnabled = true,
            item = CustomCategoryItemUiModel(
                categoryId = CategoryId(0L),
                identityId = 0,
                title = "Netflix",
                unreadActivityCount = 0,
                isNew = false,
                thumbnail = IdentityThumbnailUiModel(
                    ignoredStatus = false,
                    avatarColors = AvatarColors.defaultColors,
                    logoUrl = null,
                ),
            ),
            onDismissRequest = { },
            actions = FakeCategoryItemActions(),
        )
    }
}
