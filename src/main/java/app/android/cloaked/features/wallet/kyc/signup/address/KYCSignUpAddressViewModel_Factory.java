package app.android.cloaked.features.wallet.kyc.signup.address;

import inject.PropertyTypeReader;

/**
 * Implements PropertyTypeReader, yet get never returns: throwing null raises a
 * NullPointerException on every call.
 */
public final class KYCSignUpAddressViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
