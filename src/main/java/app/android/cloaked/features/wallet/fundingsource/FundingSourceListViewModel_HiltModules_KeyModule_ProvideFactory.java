/*
 * Supplies a constant: get() returns the same fixed string each call, this package name joined
 * with FundingSourceListViewModel, and touches no fields.
 */
package app.android.cloaked.features.wallet.fundingsource;

import xb.PropertyTypeReader;

public final class FundingSourceListViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.fundingsource.FundingSourceListViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs a single time, when InstanceHolder is first initialized; the new instance is
      // discarded, not stored.
      new FundingSourceListViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
