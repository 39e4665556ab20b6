/*
 * Declares a final class that implements PropertyTypeReader, with a single overridden get()
 * method.
 */
package app.android.cloaked.features.wallet.create;

import xb.PropertyTypeReader;

public final class CreateCloakedCardViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
