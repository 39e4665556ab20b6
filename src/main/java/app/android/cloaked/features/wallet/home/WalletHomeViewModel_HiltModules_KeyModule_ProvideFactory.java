/*
 * get hands back the same constant string on every call, naming a view model class in this package
 * by its full name; InstanceHolder creates one unused instance once initialized.
 */
package app.android.cloaked.features.wallet.home;

import inject.PropertyTypeReader;

public final class WalletHomeViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.home.WalletHomeViewModel";
  }

  public static final class InstanceHolder {
    static {
      new WalletHomeViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
