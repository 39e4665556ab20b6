/*
 * Holds three reusable composable lambdas for the categories feature: an icon with a localized
 * description, and two cards built from the same hard-coded CategoryCardState with four identical
 * list items and a FakeIdentityCategoriesViewModel as the action handler. The card lambdas differ
 * only in the composable drawn, RegularCategoryCard or FlatCategoryCard, and in isDynamicCategory,
 * false or true. Each val is set once, when the object is first accessed, so callers always get
 * the same lambda instance. Nothing in the object holds mutable state.
 */
package app.android.cloaked.features.categories

import X.U_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

/**
 * As a Kotlin object, its vals are initialized together on first access and then shared by every
 * caller.
 */
object ComposableSingletonsCategoryCardKt {
    /**
     * This icon carries a content description from resources, so accessibility services announce
     * it; the vector itself comes from U_2.a().
     */
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            imageVector = U_2.a(),
            contentDescription = stringResource(R.string.description_icon_categories)
        )
    }

    /**
     * Builds sample content for RegularCategoryCard: a non-dynamic category with id 0, the name
     * "Category" and no identityIds, plus four items that match except for the argument to
     * withIdentityId (0, 1, 2, 3), since each constructor itself passes identityId = 0. The state
     * and the FakeIdentityCategoriesViewModel are created inside the lambda body, so a fresh
     * instance of each is built every time the lambda runs rather than once per object.
     */
    val `lambda-2`: @Composable () -> Unit = {
        RegularCategoryCard(
            modifier = Modifier.fillMaxWidth(),
            state = CategoryCardState(
                cardTitle = "Category",
                isDynamicCategory = false,
                customCategory = Category(categoryId = 0, name = "Category", identityIds = emptyList()),
                listItems = listOf(
                    CustomCategoryItemUiModel(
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
                    ).withIdentityId(0),
                    CustomCategoryItemUiModel(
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
                    ).withIdentityId(1),
                    CustomCategoryItemUiModel(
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
                    ).withIdentityId(2),
                    CustomCategoryItemUiModel(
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
                    ).withIdentityId(3),
                ),
            ),
            actions = FakeIdentityCategoriesViewModel(),
        )
    }

    /**
     * Uses the same four-item state as lambda-2 but with isDynamicCategory = true and draws it
     * with FlatCategoryCard, so the two card variants can be compared on equal data. The two lists
     * share no code, so a change to the sample items must be made in both lambdas.
     */
    val `lambda-3`: @Composable () -> Unit = {
        FlatCategoryCard(
            modifier = Modifier.fillMaxWidth(),
            state = CategoryCardState(
                cardTitle = "Category",
                isDynamicCategory = true,
                customCategory = Category(categoryId = 0, name = "Category", identityIds = emptyList()),
                listItems = listOf(
                    CustomCategoryItemUiModel(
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
                    ).withIdentityId(0),
                    CustomCategoryItemUiModel(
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
                    ).withIdentityId(1),
                    CustomCategoryItemUiModel(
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
                    ).withIdentityId(2),
                    CustomCategoryItemUiModel(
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
                    ).withIdentityId(3),
                ),
            ),
            actions = FakeIdentityCategoriesViewModel(),
        )
    }
}
