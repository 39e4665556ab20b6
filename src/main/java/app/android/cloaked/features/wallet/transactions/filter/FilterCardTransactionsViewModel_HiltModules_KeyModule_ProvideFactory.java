/*
 * Gives a constant class-name string through get(); loading InstanceHolder creates one factory
 * instance.
 */
package app.android.cloaked.features.wallet.transactions.filter;

import factory.PropertyTypeReader;

public final class FilterCardTransactionsViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // A plain literal, so moving or renaming the named class requires editing this string too.
    return "app.android.cloaked.features.wallet.transactions.filter.FilterCardTransactionsViewModel";
  }

  public static final class InstanceHolder {
    // Instantiates the factory when the holder class loads.
    static {
      new FilterCardTransactionsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
