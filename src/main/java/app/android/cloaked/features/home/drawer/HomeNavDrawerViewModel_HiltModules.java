/*
 * Wraps empty nested KeyModule and BindsModule; every class here has only a private constructor,
 * so none is instantiable outside.
 */
package app.android.cloaked.features.home.drawer;

public final class HomeNavDrawerViewModel_HiltModules {
  private HomeNavDrawerViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}
  }

  public abstract static class BindsModule {
    private BindsModule() {}
  }
}
