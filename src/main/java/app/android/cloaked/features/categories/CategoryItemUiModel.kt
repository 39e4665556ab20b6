package app.android.cloaked.features.categories

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

/**
 * Sealed, so a when over items is exhaustive; every item supplies id, thumbnail, title, count and
 * selection.
 */
sealed class  CategoryItemUiModel{
    abstract val id: Long
    abstract val thumbnail: IdentityThumbnailUiModel
    abstract val title: String
    abstract val itemCount: Int
    abstract val isSelected: Boolean
}
