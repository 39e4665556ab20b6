package app.android.cloaked.features.categories

import kotlinx.coroutines.flow.StateFlow

/**
 * A null listItems value and an empty list are distinct states to the holder.
 */
interface CategoryCardStateHolder {
    val listItems: StateFlow<List<CategoryItemUiModel>?>
    val isDynamic: Boolean
    val name: String

    /**
     * Keys the card's page in the pager; the name unless a holder has a steadier key.
     */
    val key: Any
        get() = name
}
