/*
 * Renders AutofillVaultContent with a fixed state: three cloaks, the search term "netflix", no
 * search or refresh in progress, and an EMAIL-only hint. It passes callbacks that do nothing.
 * Because the term is set and results are present, showEmptyState is false, and each row's
 * subtitle follows the email branch.
 */
package app.android.cloaked.features.autofill.vault

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint
import c0.k_2

internal object Lambda4 : (k_2, Int) -> Unit {
    
    override fun invoke(composer: k_2, changed: Int) {
        // Skip the group when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // All three entries come from Cloak.SAMPLE, two of them copied with ids 123 and 456.
            val results = listOf(Cloak.SAMPLE, Cloak.copyWithId(Cloak.SAMPLE, 123L), Cloak.copyWithId(Cloak.SAMPLE, 456L))
            AutofillVaultContent(
                AutofillVaultUiState(
                    results = results,
                    searchTerm = "netflix",
                    isSearchInProgress = false,
                    isRefreshingCloaks = false,
                    requestedAutofillHints = listOf(SupportedAutofillHint.EMAIL)
                ),
                Lambda4Callback1,
                Lambda4Callback2,
                Lambda4Callback3,
                composer, 3512
            )
        }
    }
}
