/*
 * get always returns one fixed string, the fully qualified name of a view model class in this
 * package, and InstanceHolder's static block builds one discarded instance when first initialized.
 */
package app.android.cloaked.features.wallet.fundingsource.detail;

import inject.PropertyTypeReader;

public final class FundingSourceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.fundingsource.detail.FundingSourceDetailViewModel";
  }

  public static final class InstanceHolder {
    static {
      new FundingSourceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
