package app.android.cloaked.features.categories

/**
 * What failed on the categories screen; the error text is picked by this declaration order.
 */
enum class IdentityCategoriesErrorType {
    DeleteIdentity,
    RemoveFromCategory,
}
