/*
 * Renders AutofillVaultContent with no results for the term "google", no search or refresh in
 * progress, and an EMAIL-only hint. It passes callbacks that do nothing.
 */
package app.android.cloaked.features.autofill.vault

import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint
import c0.k_2

internal object Lambda5 : (k_2, Int) -> Unit {
    
    override fun invoke(composer: k_2, changed: Int) {
        // Skip the group when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // Empty results, a non-empty term and no search in progress make showEmptyState true,
            // and items stay empty.
            AutofillVaultContent(
                AutofillVaultUiState(
                    results = emptyList(),
                    searchTerm = "google",
                    isSearchInProgress = false,
                    isRefreshingCloaks = false,
                    requestedAutofillHints = listOf(SupportedAutofillHint.EMAIL)
                ),
                Lambda5Callback1,
                Lambda5Callback2,
                Lambda5Callback3,
                composer, 3512
            )
        }
    }
}
