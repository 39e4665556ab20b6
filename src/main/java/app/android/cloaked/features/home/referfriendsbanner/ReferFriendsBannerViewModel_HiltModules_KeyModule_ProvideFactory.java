/*
 * A PropertyTypeReader whose get returns one constant String, the fully qualified name of
 * ReferFriendsBannerViewModel in this package.
 */
package app.android.cloaked.features.home.referfriendsbanner;

import provider.PropertyTypeReader;

public final class ReferFriendsBannerViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.home.referfriendsbanner.ReferFriendsBannerViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes a single time, during InstanceHolder's class initialization, creating one outer
      // factory instance.
      new ReferFriendsBannerViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
