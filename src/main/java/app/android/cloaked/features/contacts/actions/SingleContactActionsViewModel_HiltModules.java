package app.android.cloaked.features.contacts.actions;

public final class SingleContactActionsViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private SingleContactActionsViewModel_HiltModules() {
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
