/*
 * Groups the module classes for the biometrics prompt view model; every constructor is private, so
 * none of the three classes can be instantiated from outside.
 */
package app.android.cloaked.features.login.biometrics;

public final class EnableBiometricsPromptViewModel_HiltModules {
  private EnableBiometricsPromptViewModel_HiltModules() {}

  /**
   * Abstract with a private constructor, so it can be neither instantiated nor subclassed outside
   * the enclosing class.
   */
  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
