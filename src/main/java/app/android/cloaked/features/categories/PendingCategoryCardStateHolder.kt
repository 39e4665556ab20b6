package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.IdentityWithUnreadCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The identities with contact requests waiting, the most recently updated first.
 */
class PendingCategoryCardStateHolder(
    identitiesWithUnreadCounts: Flow<List<IdentityWithUnreadCount>>,
    viewModelScope: CoroutineScope,
) : CategoryCardStateHolder {
    override val name: String = "Pending"
    override val isDynamic: Boolean = true

    override val listItems: StateFlow<List<CategoryItemUiModel>?> =
        identitiesWithUnreadCounts
            .map { identities ->
                identities.filter { it.unreadCount.requests > 0 }.sortByRecency().buildCategoryItems(
                    customCategory = null,
                    staticCategoryType = StaticCategoryType.Pending,
                    showUnreadCount = true,
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
