/*
 * Declares a final class that implements PropertyTypeReader, with a single overridden get()
 * method.
 */
package app.android.cloaked.features.wallet.fundingsource.create.plaid;

import xb.PropertyTypeReader;

public final class FetchPlaidLinkTokenUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
