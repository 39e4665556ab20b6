package app.android.cloaked.features.categories.edit

import app.android.cloaked.domain.entities.CategoryId

/**
 * Result posted by [AssignCategoryViewModel] after a cloak was assigned to a category, so the
 * calling screen can show feedback about the new category.
 */
data class AssignCategorySuccessResult(
    val cloakName: String,
    val newCategoryName: String,
    val newCategoryId: CategoryId,
)
