/*
 * Events the add-to-category screen raises: naming a category, tapping rows, finishing.
 */
package app.android.cloaked.features.categories.edit

interface AddToCategoryActions {
    fun onCategoryNameEntered(categoryName: String)

    fun onItemClicked(item: AddToCategoryListItem)

    fun onDoneClicked()
}
