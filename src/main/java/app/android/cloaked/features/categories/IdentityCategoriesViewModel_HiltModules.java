package app.android.cloaked.features.categories;

public final class IdentityCategoriesViewModel_HiltModules {
  /**
   * Private so this holder of nested module types is never instantiated.
   */
  private IdentityCategoriesViewModel_HiltModules() {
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
