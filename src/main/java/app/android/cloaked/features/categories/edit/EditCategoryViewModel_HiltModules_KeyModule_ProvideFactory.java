package app.android.cloaked.features.categories.edit;

import xb.b_2;

public final class EditCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.categories.edit.EditCategoryViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, at InstanceHolder's first initialization.
      new EditCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
