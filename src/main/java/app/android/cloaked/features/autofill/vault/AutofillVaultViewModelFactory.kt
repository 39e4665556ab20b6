/*
 * Declares the assisted-injection factory that builds the vault view model for one autofill
 * request.
 */
package app.android.cloaked.features.autofill.vault

import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo
import dagger.assisted.AssistedFactory

@AssistedFactory
interface AutofillVaultViewModelFactory {
    fun create(requestInfo: AutofillRequestInfo): AutofillVaultViewModel
}
