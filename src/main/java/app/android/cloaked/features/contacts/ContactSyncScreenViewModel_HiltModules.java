package app.android.cloaked.features.contacts;

public final class ContactSyncScreenViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private ContactSyncScreenViewModel_HiltModules() {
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
