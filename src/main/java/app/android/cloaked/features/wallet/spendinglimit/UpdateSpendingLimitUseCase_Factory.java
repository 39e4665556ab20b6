/*
 * A PropertyTypeReader that never returns a value from get, so callers get an exception instead.
 */
package app.android.cloaked.features.wallet.spendinglimit;

import inject.PropertyTypeReader;

public final class UpdateSpendingLimitUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
