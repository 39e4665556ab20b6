package app.android.cloaked.features.callslog;

public final class CallsLogViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private CallsLogViewModel_HiltModules() {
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
