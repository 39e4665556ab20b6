package app.android.cloaked.features.common.notes;

public final class EditNoteViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private EditNoteViewModel_HiltModules() {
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
