package app.android.cloaked.features.categories;

import xb.b_2;

public final class IdentityCategoriesViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.categories.IdentityCategoriesViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs only once, during the first initialization of InstanceHolder.
      new IdentityCategoriesViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
