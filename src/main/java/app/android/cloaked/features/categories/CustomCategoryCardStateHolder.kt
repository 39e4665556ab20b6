package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.UnreadCount
import app.android.cloaked.domain.entities.zipWithUnreadCounts
import app.android.cloaked.repository.category.CategoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The card of a category the user made: its identities in alphabetical order, null until loaded.
 */
class CustomCategoryCardStateHolder(
    val category: Category,
    categoryRepository: CategoryRepository,
    unreadCounts: Flow<List<UnreadCount>>,
    viewModelScope: CoroutineScope,
) : CategoryCardStateHolder {
    override val name: String = category.name
    override val isDynamic: Boolean = false
    override val key: Any = category.id

    override val listItems: StateFlow<List<CategoryItemUiModel>?> =
        categoryRepository.getCloaksInCategory(category)
            .combine(unreadCounts) { cloaks, counts ->
                cloaks.zipWithUnreadCounts(counts).sortByAlphabet().buildCategoryItems(
                    customCategory = category,
                    staticCategoryType = null,
                    showUnreadCount = true,
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
