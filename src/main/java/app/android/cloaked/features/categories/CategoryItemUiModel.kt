package app.android.cloaked.features.categories

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

/**
 * Sealed, so a when over items is exhaustive; every item supplies its identity id, thumbnail,
 * title, unread count and whether the identity is new.
 */
sealed class  CategoryItemUiModel{
    abstract val identityId: Long
    abstract val thumbnail: IdentityThumbnailUiModel
    abstract val title: String
    abstract val unreadActivityCount: Int
    abstract val isNew: Boolean
}
