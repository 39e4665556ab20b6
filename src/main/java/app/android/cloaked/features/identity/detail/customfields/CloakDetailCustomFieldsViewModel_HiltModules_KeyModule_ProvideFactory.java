package app.android.cloaked.features.identity.detail.customfields;

import xb.b_2;

/**
 * Supplies the fully qualified view model class name as the key string used to identify
 * CloakDetailCustomFieldsViewModel.
 */
public final class CloakDetailCustomFieldsViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // Must match the view model's real package and class name exactly, or the key no longer points
    // at that class.
    return "app.android.cloaked.features.identity.detail.customfields.CloakDetailCustomFieldsViewModel";
  }

  /**
   * The static block runs once, the first time InstanceHolder is loaded.
   */
  public static final class InstanceHolder {
    // Creates the factory once on class load; the instance is not kept.
    static {
      new CloakDetailCustomFieldsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
