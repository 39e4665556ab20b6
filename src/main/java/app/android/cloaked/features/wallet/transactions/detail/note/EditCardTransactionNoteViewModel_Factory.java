/*
 * Stateless PropertyTypeReader implementation with no fields and a single get() override.
 */
package app.android.cloaked.features.wallet.transactions.detail.note;

import factory.PropertyTypeReader;

public final class EditCardTransactionNoteViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
