/*
 * Holder type whose constructor, and those of BindsModule and KeyModule, are private, so other
 * types cannot create them.
 */
package app.android.cloaked.features.breachdetection;

public final class DataBreachesViewModel_HiltModules {
  private DataBreachesViewModel_HiltModules() {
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
