package app.android.cloaked.features.categories.edit;

import xb.b_2;

public final class AddToCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.categories.edit.AddToCategoryViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes a single time, during InstanceHolder's class initialization.
      new AddToCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
