package app.android.cloaked.features.categories.edit;

import xb.b_2;

public final class AssignCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.categories.edit.AssignCategoryViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes only when InstanceHolder is first initialized.
      new AssignCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
