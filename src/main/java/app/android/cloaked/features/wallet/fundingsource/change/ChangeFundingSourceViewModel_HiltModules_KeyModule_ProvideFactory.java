/*
 * Supplies a constant: get() returns the same fixed string on every call, this package name joined
 * with ChangeFundingSourceViewModel, without using any state.
 */
package app.android.cloaked.features.wallet.fundingsource.change;

import xb.PropertyTypeReader;

public final class ChangeFundingSourceViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.fundingsource.change.ChangeFundingSourceViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, on the first initialization of InstanceHolder; the object it creates is not
      // kept.
      new ChangeFundingSourceViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
