package app.android.cloaked.features.categories

/**
 * What the categories screen confirms in a snackbar after a request succeeded.
 */
sealed class IdentityCategoriesSuccessMessage

data class MoveToCategorySuccess(
    val identityName: String,
    val categoryName: String,
) : IdentityCategoriesSuccessMessage()

data class RemoveFromCategorySuccess(
    val identityName: String,
) : IdentityCategoriesSuccessMessage()
