/*
 * Declares the screen-level actions of the identity categories screen on top of the per-item
 * callbacks inherited from CategoryItemActions.
 */
package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.Category

interface IdentityCategoriesActions : CategoryItemActions {
    fun onRefresh()

    fun onDeleteIdentity(
        id: Long,
        cloakName: String,
    )

    fun onBack()

    fun onCategoryEdit(category: Category)

    fun onCategoryDelete(category: Category)

    fun onAddToCategory(category: Category)

    fun onCreateCategoryClicked()

    fun onPagerDragStarted()
}
