package app.android.cloaked.features.identity.detail.customfields.edit.text;

import xb.b_2;

/**
 * Returns the fully qualified EditCustomTextFieldViewModel name, including the text subpackage, as
 * its key.
 */
public final class EditCustomTextFieldViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // The literal must be updated together with any move or rename of the view model class.
    return "app.android.cloaked.features.identity.detail.customfields.edit.text.EditCustomTextFieldViewModel";
  }

  /**
   * The static block runs once, when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {
    // Creates the factory once on class load; the instance is not kept.
    static {
      new EditCustomTextFieldViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
