/*
 * Supplies a constant: get() returns the same fixed string on every call, this package name joined
 * with CreatePlaidFundingSourceViewModel, and neither reads nor keeps any state.
 */
package app.android.cloaked.features.wallet.fundingsource.create.plaid;

import xb.PropertyTypeReader;

public final class CreatePlaidFundingSourceViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.fundingsource.create.plaid.CreatePlaidFundingSourceViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, at the first initialization of InstanceHolder; the instance it creates is
      // dropped, not stored.
      new CreatePlaidFundingSourceViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
