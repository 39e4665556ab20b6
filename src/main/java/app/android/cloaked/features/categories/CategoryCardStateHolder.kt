package app.android.cloaked.features.categories

import kotlinx.coroutines.flow.StateFlow

/**
 * A null listItems value and an empty list are distinct states to the holder.
 */
internal interface CategoryCardStateHolder {
    val listItems: StateFlow<List<CategoryItemUiModel>?>
    val isDynamic: Boolean
    val name: String
}
