/*
 * Implements PropertyTypeReader, but get cannot supply an object, since control always leaves it
 * by throwing.
 */
package app.android.cloaked.features.wallet.transactions.common;

import inject.PropertyTypeReader;

public final class GetCardTransactionsUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
