package app.android.cloaked.features.categories.edit;

public final class AssignCategoryViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private AssignCategoryViewModel_HiltModules() {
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
