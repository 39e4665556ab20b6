/*
 * Implements CategoryItemActions with every callback doing nothing, so item components can be
 * built without a real handler.
 */
package app.android.cloaked.features.categories

class FakeCategoryItemActions : CategoryItemActions {
    override fun onCustomCategoryClick(item: CustomCategoryItemUiModel) {
        // no-op
    }

    override fun onCustomCategoryDelete(item: CustomCategoryItemUiModel) {
        // no-op
    }

    override fun onCategoryClick(item: CategoryItemUiModel) {
        // no-op
    }

    override fun onCustomCategoryEdit(item: CustomCategoryItemUiModel) {
        // no-op
    }
}
