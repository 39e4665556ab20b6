/*
 * Declares a final class that meets PropertyTypeReader through its single overridden get() method.
 */
package app.android.cloaked.features.wallet.common;

import xb.PropertyTypeReader;

public final class CreateCloakedCardUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
