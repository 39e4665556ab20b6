/*
 * Callbacks a category list raises for taps, plus edit and delete on custom category items.
 */
package app.android.cloaked.features.categories

interface CategoryItemActions {

    fun onCustomCategoryClick(item : CustomCategoryItemUiModel)
    fun onCustomCategoryEdit(item : CustomCategoryItemUiModel)
    fun onCustomCategoryDelete(item : CustomCategoryItemUiModel)
    fun onCategoryClick(item : CategoryItemUiModel)
}
