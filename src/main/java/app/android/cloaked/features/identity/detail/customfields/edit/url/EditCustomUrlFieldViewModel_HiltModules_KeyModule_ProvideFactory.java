package app.android.cloaked.features.identity.detail.customfields.edit.url;

import xb.b_2;

/**
 * Returns the fully qualified EditCustomUrlFieldViewModel name as its key string.
 */
public final class EditCustomUrlFieldViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // Must match the view model's real package and class name exactly.
    return "app.android.cloaked.features.identity.detail.customfields.edit.url.EditCustomUrlFieldViewModel";
  }

  /**
   * The static block runs once, when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {
    // Creates the factory once on class load; the instance is not kept.
    static {
      new EditCustomUrlFieldViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
