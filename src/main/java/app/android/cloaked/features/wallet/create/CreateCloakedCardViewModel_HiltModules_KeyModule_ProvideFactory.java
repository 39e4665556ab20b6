/*
 * Supplies a constant: get() returns the same fixed string on every call, this package name joined
 * with CreateCloakedCardViewModel, and reads or keeps no state.
 */
package app.android.cloaked.features.wallet.create;

import xb.PropertyTypeReader;

public final class CreateCloakedCardViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.create.CreateCloakedCardViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized; the new instance is built and not
      // stored.
      new CreateCloakedCardViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
