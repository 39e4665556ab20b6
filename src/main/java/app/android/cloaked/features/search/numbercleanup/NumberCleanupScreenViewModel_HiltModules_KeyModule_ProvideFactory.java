/*
 * A PropertyTypeReader whose get() returns the number-cleanup screen view model's fully qualified
 * class name as a fixed string; InstanceHolder's static block creates one instance when that
 * holder class is first initialized.
 */
package app.android.cloaked.features.search.numbercleanup;

import provider.PropertyTypeReader;

public final class NumberCleanupScreenViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.search.numbercleanup.NumberCleanupScreenViewModel";
  }

  public static final class InstanceHolder {
    static {
      new NumberCleanupScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
