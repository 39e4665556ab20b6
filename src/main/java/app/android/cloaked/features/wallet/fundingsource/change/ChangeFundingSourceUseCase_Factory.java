/*
 * Declares a final class that implements PropertyTypeReader, with a single overridden get()
 * method.
 */
package app.android.cloaked.features.wallet.fundingsource.change;

import xb.PropertyTypeReader;

public final class ChangeFundingSourceUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
