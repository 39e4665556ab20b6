package app.android.cloaked.features.autofill.vault

import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo

/**
 * Creates a view model for the given autofill request.
 */
interface AutofillVaultViewModelFactory {
    fun create(requestInfo: AutofillRequestInfo): AutofillVaultViewModel
}
