package app.android.cloaked.features.identity.detail.customfields.edit.date;

import xb.b_2;

/**
 * Returns the fully qualified EditCustomDateFieldViewModel name, including the date subpackage, as
 * its key.
 */
public final class EditCustomDateFieldViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // The literal must be updated together with any move or rename of the view model class.
    return "app.android.cloaked.features.identity.detail.customfields.edit.date.EditCustomDateFieldViewModel";
  }

  /**
   * The static block runs once, when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {
    // Creates the factory once on class load; the instance is not kept.
    static {
      new EditCustomDateFieldViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
