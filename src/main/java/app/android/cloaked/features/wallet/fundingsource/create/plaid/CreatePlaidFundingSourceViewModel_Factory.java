/*
 * Declares a final class that implements PropertyTypeReader, with a single overridden get() method
 * and no fields.
 */
package app.android.cloaked.features.wallet.fundingsource.create.plaid;

import xb.PropertyTypeReader;

public final class CreatePlaidFundingSourceViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
