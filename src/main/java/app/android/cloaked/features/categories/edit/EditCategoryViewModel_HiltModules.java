package app.android.cloaked.features.categories.edit;

public final class EditCategoryViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private EditCategoryViewModel_HiltModules() {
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
