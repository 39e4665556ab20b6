/*
 * A PropertyTypeReader whose get returns one constant String, the fully qualified name of
 * RecentlyUsedIdentityViewModel in this same package.
 */
package app.android.cloaked.features.home.recentlyusedidentities;

import provider.PropertyTypeReader;

public final class RecentlyUsedIdentityViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.home.recentlyusedidentities.RecentlyUsedIdentityViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes a single time, during InstanceHolder's class initialization, creating one outer
      // factory instance.
      new RecentlyUsedIdentityViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
