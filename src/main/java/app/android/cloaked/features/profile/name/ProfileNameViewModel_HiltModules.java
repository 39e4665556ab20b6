/*
 * Groups an abstract BindsModule and a final KeyModule; private constructors block instantiation
 * from outside.
 */
package app.android.cloaked.features.profile.name;

public final class ProfileNameViewModel_HiltModules {
  private ProfileNameViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
