/*
 * A PropertyTypeReader whose get returns the same String each call, the fully qualified name of
 * HomeScreenViewModel.
 */
package app.android.cloaked.features.home;

import provider.PropertyTypeReader;

public final class HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.home.HomeScreenViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Built once, while InstanceHolder's class is initialized.
      new HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
