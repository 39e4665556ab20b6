package app.android.cloaked.features.identity.detail.customfields.edit.address;

import xb.b_2;

/**
 * Returns the fully qualified EditCustomAddressFieldViewModel name, including the address
 * subpackage, as its key.
 */
public final class EditCustomAddressFieldViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // The literal must be updated together with any move or rename of the view model class.
    return "app.android.cloaked.features.identity.detail.customfields.edit.address.EditCustomAddressFieldViewModel";
  }

  /**
   * The static block runs once, when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {
    // Creates the factory once on class load; the instance is not kept.
    static {
      new EditCustomAddressFieldViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
