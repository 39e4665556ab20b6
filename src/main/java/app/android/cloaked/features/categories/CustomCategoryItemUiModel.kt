/*
 * Defines the list item for identities in a user-made category and turns lists of identities with
 * unread counts into category list items. It also provides the two sort orders applied before that
 * step. Callers sort first with sortByAlphabet or sortByRecency, then call buildCategoryItems,
 * which picks the item type by which category argument is set.
 */
package app.android.cloaked.features.categories

import app.android.cloaked.datasource.network.models.parseColorPairs
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.domain.entities.IdentityWithUnreadCount
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDateTime

/**
 * Category item of a user-made category; it carries the category id for the edit and delete
 * actions.
 */
data class CustomCategoryItemUiModel(
    override val identityId: Long,
    override val thumbnail: IdentityThumbnailUiModel,
    override val title: String,
    override val unreadActivityCount: Int,
    override val isNew: Boolean,
    val categoryId: CategoryId
) : CategoryItemUiModel()

/**
 * Maps each identity one-to-one and keeps the input order. A non-null customCategory takes
 * priority over staticCategoryType. If both are null, the first element throws
 * IllegalStateException, but an empty list returns empty without ever checking.
 */
fun List<IdentityWithUnreadCount>.buildCategoryItems(
    customCategory: Category?,
    staticCategoryType: StaticCategoryType?,
    showUnreadCount: Boolean,
): List<CategoryItemUiModel> =
    map {
        val identity = it.identity
        val thumbnail =
            IdentityThumbnailUiModel(
                false,
                it.identity.brandColor.parseColorPairs(),
                identity.thumbnail.logoUrl,
            )
        val name = identity.displayName
        /**
         * When showUnreadCount is false, every item carries 0 whatever the real count is.
         */
        val unreadCount =
            if (showUnreadCount) {
                it.unreadCount.all
            } else {
                0
            }
        // Identities created within the last 32 hours are marked as new
        val isNew = identity.createdAt > LocalDateTime.now().minusHours(32)
        if (customCategory != null) {
            CustomCategoryItemUiModel(
                identity.id,
                thumbnail,
                name,
                unreadCount,
                isNew,
                customCategory.id,
            )
        } else {
            StaticCategoryItemUiModel(
                identity.id,
                thumbnail,
                name,
                unreadCount,
                isNew,
                staticCategoryType ?: error("Either custom category or static category type needs to be set"),
            )
        }
    }

/**
 * Named means identity.name is non-empty, not displayName. Names that are equal ignoring case,
 * such as "Bob" and "bob", are ordered with the most recently updated first.
 */
fun List<IdentityWithUnreadCount>.sortByAlphabet(): List<IdentityWithUnreadCount> {
    val (identitiesWithName, identitiesWithoutName) = partition { it.identity.name.isNotEmpty() }
    // Unnamed identities come first (newest first), followed by named ones in alphabetical order
    return identitiesWithoutName.sortedByDescending { it.identity.updatedAt } +
        identitiesWithName.sortedWith(
            compareBy<IdentityWithUnreadCount> { it.identity.name.lowercase() }.thenByDescending { it.identity.updatedAt },
        )
}

/**
 * Sorts newest updatedAt first. sortedWith is stable, so entries with equal timestamps keep their
 * input order.
 */
fun List<IdentityWithUnreadCount>.sortByRecency(): List<IdentityWithUnreadCount> =
    sortedWith(compareByDescending<IdentityWithUnreadCount> { it.identity.updatedAt })
