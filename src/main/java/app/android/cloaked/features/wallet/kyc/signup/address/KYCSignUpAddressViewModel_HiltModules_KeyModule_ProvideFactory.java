/*
 * get returns a single constant string, the full name of a view model class in this package;
 * InstanceHolder's static initializer runs once, making an instance it does not store.
 */
package app.android.cloaked.features.wallet.kyc.signup.address;

import inject.PropertyTypeReader;

public final class KYCSignUpAddressViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.kyc.signup.address.KYCSignUpAddressViewModel";
  }

  public static final class InstanceHolder {
    static {
      new KYCSignUpAddressViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
