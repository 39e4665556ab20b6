/*
 * Wraps KeyModule and abstract BindsModule; all constructors are private.
 */
package app.android.cloaked.features.welcome;

public final class WelcomeScreenViewModel_HiltModules {
  private WelcomeScreenViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
