/*
 * Supplies a constant: get() returns one fixed string every time, this package name joined with
 * CreateFundingSourceViewModel, and holds no state between calls.
 */
package app.android.cloaked.features.wallet.fundingsource.create;

import xb.PropertyTypeReader;

public final class CreateFundingSourceViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized; the instance made here is not stored
      // anywhere.
      new CreateFundingSourceViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
