/*
 * Supplies the Favorites category card. It watches the user's cloaks from the repository, pairs
 * them with the shared unread-count flow, sorts them alphabetically and maps them to static
 * Favorites items with unread counts shown. The list is a StateFlow in the view model's scope that
 * is built on first access and started lazily, so it holds an empty list until the first combined
 * emission.
 */
package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.UnreadCount
import app.android.cloaked.domain.entities.zipWithUnreadCounts
import app.android.cloaked.repository.identity.IdentitiesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FavoritesCategoryCardStateHolder(
    unreadCounts: Flow<List<UnreadCount>>,
    identityRepository: IdentitiesRepository,
    private val viewModelScope: CoroutineScope,
) : CategoryCardStateHolder {
    override val name: String = "Favorites"
    override val isDynamic: Boolean = true

    private val cloaks: Flow<List<Cloak>> = identityRepository.observeUserCloaks()
    /**
     * Emits true once any cloak exists; it is derived from cloaks separately from the item list.
     */
    val hasCloaks = cloaks.map { it.isNotEmpty() }
    private val listItemsState by lazy {
        cloaks
            .combine(unreadCounts) { cloaks, unreadCounts ->
                cloaks.zipWithUnreadCounts(unreadCounts)
            }.map { identitiesWithUnreadCounts ->
                identitiesWithUnreadCounts.sortByAlphabet().buildCategoryItems(
                    customCategory = null,
                    staticCategoryType = StaticCategoryType.Favorites,
                    showUnreadCount = true,
                )
            }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    }
    override val listItems: StateFlow<List<CategoryItemUiModel>>
        get() = listItemsState
}
