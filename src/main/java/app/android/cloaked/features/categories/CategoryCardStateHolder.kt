package app.android.cloaked.features.categories

import Ed.l0_2

/**
 * A null listItems value and an empty list are distinct states to the holder.
 */
internal interface CategoryCardStateHolder {
    val listItems: l0_2<List<CategoryItemUiModel>?>
    val isDynamic: Boolean
    val selectedItem: Any
}
