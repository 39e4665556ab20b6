/*
 * Holder type; it and its nested BindsModule and KeyModule all have private constructors, so no
 * outside code can create them.
 */
package app.android.cloaked.features.bottomnav;

public final class BottomNavigationViewModel_HiltModules {
  private BottomNavigationViewModel_HiltModules() {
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
