/*
 * Implements AutofillVaultViewModelFactory; create ignores its AutofillRequestInfo argument and
 * every call throws a NullPointerException rather than returning a view model.
 */
package app.android.cloaked.features.autofill.vault;

import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo;

public final class AutofillVaultViewModelFactory_Impl implements AutofillVaultViewModelFactory {
  @Override
  public final AutofillVaultViewModel create(AutofillRequestInfo autofillRequestInfo) {
    throw null;
  }
}
