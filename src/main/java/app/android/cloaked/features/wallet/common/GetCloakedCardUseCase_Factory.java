/*
 * Declares a final class that meets PropertyTypeReader through its one get() override.
 */
package app.android.cloaked.features.wallet.common;

import xb.PropertyTypeReader;

public final class GetCloakedCardUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
