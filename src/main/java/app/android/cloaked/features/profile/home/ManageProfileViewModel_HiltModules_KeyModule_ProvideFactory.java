/*
 * A PropertyTypeReader whose get() returns the manage-profile view model's fully qualified class
 * name as a fixed string; InstanceHolder's static block creates one instance when that holder
 * class is first initialized.
 */
package app.android.cloaked.features.profile.home;

import provider.PropertyTypeReader;

public final class ManageProfileViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.profile.home.ManageProfileViewModel";
  }

  public static final class InstanceHolder {
    static {
      new ManageProfileViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
