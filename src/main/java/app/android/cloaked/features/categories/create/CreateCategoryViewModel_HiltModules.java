package app.android.cloaked.features.categories.create;

public final class CreateCategoryViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private CreateCategoryViewModel_HiltModules() {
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
