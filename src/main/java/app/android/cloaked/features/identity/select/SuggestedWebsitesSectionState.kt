/*
 * Holds suggested companies, a loading flag and which item, if any, shows saving.
 */
package app.android.cloaked.features.identity.select

import app.android.cloaked.domain.entities.CompanyInfo

internal data class SuggestedWebsitesSectionState(
    val isLoading: Boolean,
    val items: List<CompanyInfo>,
    val showSavingIndicatorOnItem: String?,
) {
    /**
     * True while loading, even when items is empty.
     */
    val hasSuggestions = isLoading || items.isNotEmpty()
}
