package app.android.cloaked.features.categories

import app.android.cloaked.domain.entities.Category

/**
 * Immutable UI state model for a categories card.
 *
 * This data class acts as a snapshot of all variables required to render the categories card.
 */
data class CategoryCardState(
    val listItems: List<CategoryItemUiModel>,
    val customCategory: Category?,
    val cardTitle: String,
    val isDynamicCategory: Boolean
)
