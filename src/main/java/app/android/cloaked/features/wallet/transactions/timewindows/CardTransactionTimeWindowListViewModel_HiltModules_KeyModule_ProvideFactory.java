/*
 * Serves a constant class-name string from get(), while InstanceHolder constructs one factory
 * instance during static initialisation.
 */
package app.android.cloaked.features.wallet.transactions.timewindows;

import factory.PropertyTypeReader;

public final class CardTransactionTimeWindowListViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Written as a literal, this name has to be edited by hand if the named class is renamed or
    // moved.
    return "app.android.cloaked.features.wallet.transactions.timewindows.CardTransactionTimeWindowListViewModel";
  }

  public static final class InstanceHolder {
    // Instantiates the factory when the holder class loads.
    static {
      new CardTransactionTimeWindowListViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
