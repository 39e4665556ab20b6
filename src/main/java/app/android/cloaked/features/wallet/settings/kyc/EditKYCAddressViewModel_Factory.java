/*
 * A PropertyTypeReader that produces nothing, because its get exits through an exception on every
 * call.
 */
package app.android.cloaked.features.wallet.settings.kyc;

import inject.PropertyTypeReader;

public final class EditKYCAddressViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
