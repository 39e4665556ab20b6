package app.android.cloaked.features.categories.create;

import xb.b_2;

public final class CreateCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.categories.create.CreateCategoryViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when the JVM first initializes InstanceHolder.
      new CreateCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
