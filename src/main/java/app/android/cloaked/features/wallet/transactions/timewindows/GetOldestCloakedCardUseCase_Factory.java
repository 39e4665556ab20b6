/*
 * Stateless PropertyTypeReader implementation whose only member is an overridden get().
 */
package app.android.cloaked.features.wallet.transactions.timewindows;

import factory.PropertyTypeReader;

public final class GetOldestCloakedCardUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
