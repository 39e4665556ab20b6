/*
 * Holds one snapshot of the vault search screen and derives its flags and row items once, when the
 * state is constructed.
 */
package app.android.cloaked.features.autofill.vault

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint

data class AutofillVaultUiState(
    val results: List<Cloak>,
    val searchTerm: String,
    val isSearchInProgress: Boolean,
    val isRefreshingCloaks: Boolean,
    val requestedAutofillHints: List<SupportedAutofillHint>
) {
    
    /**
     * True only when a finished search for a non-empty term has no results. Term "abc", not
     * searching and no results gives true, while an empty term never does.
     */
    val showEmptyState: Boolean = !isSearchInProgress && searchTerm.length > 0 && results.isEmpty()

    val hasSearchTerm: Boolean = searchTerm.length > 0

    /**
     * Wraps each result, in order, with the same requested hints.
     */
    val items: ArrayList<AutofillVaultListItem> = run {
        val arrayList = ArrayList<AutofillVaultListItem>(results.size)
        val iterator = results.iterator()
        while (iterator.hasNext()) {
            arrayList.add(AutofillVaultListItem(iterator.next(), requestedAutofillHints))
        }
        arrayList
    }
}
