/*
 * Supplies a constant: get() returns one fixed string on every call, this package name joined with
 * SelectIdentityForCardViewModel, without reading or keeping state.
 */
package app.android.cloaked.features.wallet.create;

import xb.PropertyTypeReader;

public final class SelectIdentityForCardViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.create.SelectIdentityForCardViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, at the first initialization of InstanceHolder; the created instance is not
      // kept anywhere.
      new SelectIdentityForCardViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
