/*
 * Groups an abstract BindsModule and a final KeyModule; their private constructors block any
 * instantiation from outside.
 */
package app.android.cloaked.features.search.numbercleanup;

public final class NumberCleanupScreenViewModel_HiltModules {
  private NumberCleanupScreenViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
