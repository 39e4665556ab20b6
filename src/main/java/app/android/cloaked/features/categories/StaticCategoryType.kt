package app.android.cloaked.features.categories

/**
 * The built-in categories, which the user cannot edit or delete.
 */
enum class StaticCategoryType {
    Favorites,
    Unread,
    Pending,
    Muted,
}
