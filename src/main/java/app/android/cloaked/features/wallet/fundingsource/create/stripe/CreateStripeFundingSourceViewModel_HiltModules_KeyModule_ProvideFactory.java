/*
 * Supplies a constant: get() returns one fixed string on each call, this package name joined with
 * CreateStripeFundingSourceViewModel, and keeps no state between calls.
 */
package app.android.cloaked.features.wallet.fundingsource.create.stripe;

import xb.PropertyTypeReader;

public final class CreateStripeFundingSourceViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.fundingsource.create.stripe.CreateStripeFundingSourceViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs one time, when InstanceHolder is first initialized; the instance created here is not
      // kept in any field.
      new CreateStripeFundingSourceViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
