package app.android.cloaked.features.categories.edit

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel

data class AddToCategoryListItem(
    val cloak: Cloak,
    val isSelected: Boolean,
    val categoryName: String,
    val wasInitiallySelected: Boolean,
    // Non-null when the cloak belongs to another category.
    val isInOtherCategory: Category?,
) {
    val cloakId = cloak.id
    val thumbnail: IdentityThumbnailUiModel = cloak.toThumbnailUiModel()
    val cloakName = cloak.displayName
    /**
     * True only for a cloak that started selected and has since been unchecked.
     */
    val isDeselected = wasInitiallySelected && !isSelected
    /**
     * True when a cloak from another category is selected, meaning it would be moved here.
     */
    val isReassigned = isInOtherCategory != null && isSelected
    /**
     * A removal from this category or a move out of another one is pointed out beside the row.
     */
    val hasActionHint = isDeselected || isReassigned
    /**
     * The category the hinted change concerns: the other category for a move, this one for a
     * removal.
     */
    val actionHintLabel = if (isReassigned) isInOtherCategory?.name.orEmpty() else categoryName
}
