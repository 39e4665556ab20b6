/*
 * Stands in for the categories view model by implementing both the actions and the states
 * interfaces with inert behaviour. Every action is a no-op, loading is never true and nothing is
 * ever sent as a page scroll event.
 */
package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeIdentityCategoriesViewModel : IdentityCategoriesActions, IdentityCategoriesStates {
    /**
     * The getter builds a new MutableStateFlow(false) on each read, so every caller gets its own
     * flow and it never changes from false.
     */
    override val isLoading: StateFlow<Boolean>
        get() = MutableStateFlow(false)

    override fun onRefresh() {
        // no-op
    }

    override fun onCustomCategoryClick(item: CustomCategoryItemUiModel) {
        // no-op
    }

    override fun onCustomCategoryDelete(item: CustomCategoryItemUiModel) {
        // no-op
    }

    override fun onDeleteIdentity(
        id: Long,
        cloakName: String,
    ) {
        // no-op
    }

    override fun onBack() {
        // do nothing
    }

    override fun onCategoryClick(item: CategoryItemUiModel) {
        // do nothing
    }

    override fun onCategoryEdit(category: Category) {
        // do nothing
    }

    override fun onCategoryDelete(category: Category) {
        // do nothing
    }

    override fun onCustomCategoryEdit(item: CustomCategoryItemUiModel) {
        // do nothing
    }

    override fun onAddToCategory(category: Category) {
        // do nothing
    }

    override fun onCreateCategoryClicked() {
        // do nothing
    }

    override fun onPagerDragStarted() {
        // do nothing
    }

    /**
     * Each read returns a new UiEventsFlow instance, and nothing in this class sends to any of
     * them.
     */
    override val pageScrollEvents: UiEventsFlow<Int>
        get() = UiEventsFlow()
}
