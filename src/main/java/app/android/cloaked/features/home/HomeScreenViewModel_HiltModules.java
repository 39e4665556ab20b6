/*
 * Wraps empty nested KeyModule and BindsModule; private constructors on all three classes prevent
 * instantiation from outside.
 */
package app.android.cloaked.features.home;

public final class HomeScreenViewModel_HiltModules {
  private HomeScreenViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}
  }

  public abstract static class BindsModule {
    private BindsModule() {}
  }
}
