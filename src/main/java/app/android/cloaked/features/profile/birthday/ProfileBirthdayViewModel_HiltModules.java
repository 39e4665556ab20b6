/*
 * Groups an abstract BindsModule and a final KeyModule; private constructors block instantiation
 * from outside.
 */
package app.android.cloaked.features.profile.birthday;

public final class ProfileBirthdayViewModel_HiltModules {
  private ProfileBirthdayViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
