/*
 * Groups an abstract BindsModule and a final KeyModule; private constructors block instantiation
 * from outside.
 */
package app.android.cloaked.features.profile.gender;

public final class ProfileGenderViewModel_HiltModules {
  private ProfileGenderViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
