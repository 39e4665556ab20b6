/*
 * A PropertyTypeReader whose get() returns the gender view model's fully qualified class name as a
 * fixed string; InstanceHolder's static block creates one instance when that holder class is first
 * initialized.
 */
package app.android.cloaked.features.profile.gender;

import provider.PropertyTypeReader;

public final class ProfileGenderViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.profile.gender.ProfileGenderViewModel";
  }

  public static final class InstanceHolder {
    static {
      new ProfileGenderViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
