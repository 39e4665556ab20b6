/*
 * Carries one identity's list-item values required by CategoryItemUiModel and tags the item with a
 * StaticCategoryType.
 */
package app.android.cloaked.features.categories

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

/**
 * Data-class equality and copy cover all six values, so items differing only in staticCategoryType
 * are unequal.
 */
data class StaticCategoryItemUiModel(
    override val identityId: Long,
    override val thumbnail: IdentityThumbnailUiModel,
    override val title: String,
    override val unreadActivityCount: Int,
    override val isNew: Boolean,
    val staticCategoryType: StaticCategoryType
) : CategoryItemUiModel()
