/*
 * A PropertyTypeReader whose get returns one constant String, the fully qualified name of
 * HomeNavDrawerViewModel in this package.
 */
package app.android.cloaked.features.home.drawer;

import provider.PropertyTypeReader;

public final class HomeNavDrawerViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.home.drawer.HomeNavDrawerViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, while InstanceHolder's class initializes, constructing one outer factory.
      new HomeNavDrawerViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
