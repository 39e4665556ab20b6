/*
 * get returns the same fixed string on every call, the fully qualified name of a view model class
 * in this package, while InstanceHolder's static block builds one discarded instance on
 * initialization.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo;

import inject.PropertyTypeReader;

public final class KYCSignUpBasicInfoViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.kyc.signup.basicinfo.KYCSignUpBasicInfoViewModel";
  }

  public static final class InstanceHolder {
    static {
      new KYCSignUpBasicInfoViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
