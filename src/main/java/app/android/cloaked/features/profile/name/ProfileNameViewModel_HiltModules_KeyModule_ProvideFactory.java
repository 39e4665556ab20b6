/*
 * A PropertyTypeReader whose get() returns the name view model's fully qualified class name as a
 * fixed string; InstanceHolder's static block creates one instance on first initialization.
 */
package app.android.cloaked.features.profile.name;

import provider.PropertyTypeReader;

public final class ProfileNameViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.profile.name.ProfileNameViewModel";
  }

  public static final class InstanceHolder {
    static {
      new ProfileNameViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
