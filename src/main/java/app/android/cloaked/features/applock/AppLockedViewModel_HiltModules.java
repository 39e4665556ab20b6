/*
 * Container whose constructor, like those of its two nested classes, is private, so no other
 * top-level type can create any of them.
 */
package app.android.cloaked.features.applock;

public final class AppLockedViewModel_HiltModules {
  private AppLockedViewModel_HiltModules() {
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
