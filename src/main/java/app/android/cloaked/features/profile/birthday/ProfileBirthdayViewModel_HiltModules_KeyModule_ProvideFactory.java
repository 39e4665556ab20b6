/*
 * A PropertyTypeReader whose get() returns the birthday view model's fully qualified class name as
 * a fixed string; InstanceHolder's static block creates one instance when that holder class is
 * first initialized.
 */
package app.android.cloaked.features.profile.birthday;

import provider.PropertyTypeReader;

public final class ProfileBirthdayViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.profile.birthday.ProfileBirthdayViewModel";
  }

  public static final class InstanceHolder {
    static {
      new ProfileBirthdayViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
