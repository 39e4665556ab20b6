/*
 * Supplies the profile address view model's key: get returns its fully qualified class name on
 * every call.
 */
package app.android.cloaked.features.profile.address;

import providers.Factory;

public final class ProfileAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.profile.address.ProfileAddressViewModel";
  }

  /**
   * Its static initializer runs once per class load and creates a factory instance that is not
   * retained.
   */
  public static final class InstanceHolder {
    static {
      new ProfileAddressViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
