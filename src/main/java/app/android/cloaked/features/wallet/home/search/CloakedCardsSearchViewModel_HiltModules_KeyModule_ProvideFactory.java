/*
 * Every call to get returns the same string, the fully qualified name of a view model class in
 * this package; InstanceHolder's static initializer constructs an instance and drops it.
 */
package app.android.cloaked.features.wallet.home.search;

import inject.PropertyTypeReader;

public final class CloakedCardsSearchViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.wallet.home.search.CloakedCardsSearchViewModel";
  }

  public static final class InstanceHolder {
    static {
      new CloakedCardsSearchViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
