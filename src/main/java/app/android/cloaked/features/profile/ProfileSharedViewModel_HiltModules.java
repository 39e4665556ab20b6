/*
 * Container for the shared profile view model's modules; each of the three classes has only a
 * private constructor.
 */
package app.android.cloaked.features.profile;

public final class ProfileSharedViewModel_HiltModules {
  private ProfileSharedViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
