/*
 * Module holder for the profile address view model; with only private constructors, none of its
 * classes can be instantiated outside this file.
 */
package app.android.cloaked.features.profile.address;

public final class ProfileAddressViewModel_HiltModules {
  private ProfileAddressViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
