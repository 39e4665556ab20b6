package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.IdentityWithUnreadCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The muted identities in alphabetical order; their unread counts are not shown.
 */
class MutedCategoryCardStateHolder(
    identitiesWithUnreadCounts: Flow<List<IdentityWithUnreadCount>>,
    viewModelScope: CoroutineScope,
) : CategoryCardStateHolder {
    override val name: String = "Muted"
    override val isDynamic: Boolean = true

    override val listItems: StateFlow<List<CategoryItemUiModel>?> =
        identitiesWithUnreadCounts
            .map { identities ->
                identities.filter { it.identity.isMuted }.sortByAlphabet().buildCategoryItems(
                    customCategory = null,
                    staticCategoryType = StaticCategoryType.Muted,
                    showUnreadCount = false,
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
