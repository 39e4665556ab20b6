package app.android.cloaked.features.identity.detail.customfields.edit;

import xb.b_2;

/**
 * Returns the fully qualified EditCustomFieldTypeViewModel name as its key string.
 */
public final class EditCustomFieldTypeViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // This literal must track the view model's package and class name exactly.
    return "app.android.cloaked.features.identity.detail.customfields.edit.EditCustomFieldTypeViewModel";
  }

  /**
   * The static block runs once, when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {
    // Creates the factory once on class load; the instance is not kept.
    static {
      new EditCustomFieldTypeViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
