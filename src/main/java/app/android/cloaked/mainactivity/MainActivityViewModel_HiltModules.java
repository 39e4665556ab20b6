/*
 * Nests an abstract BindsModule and a final KeyModule; each of the three classes has only a
 * private constructor.
 */
package app.android.cloaked.mainactivity;

public final class MainActivityViewModel_HiltModules {
  private MainActivityViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
