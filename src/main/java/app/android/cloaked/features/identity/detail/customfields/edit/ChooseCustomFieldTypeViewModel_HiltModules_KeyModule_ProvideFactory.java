package app.android.cloaked.features.identity.detail.customfields.edit;

import xb.b_2;

/**
 * Returns the fully qualified ChooseCustomFieldTypeViewModel name as its key string.
 */
public final class ChooseCustomFieldTypeViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // A rename or package move of the view model has to be mirrored in this literal.
    return "app.android.cloaked.features.identity.detail.customfields.edit.ChooseCustomFieldTypeViewModel";
  }

  /**
   * The static block runs once, when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {
    // Creates the factory once on class load; the instance is not kept.
    static {
      new ChooseCustomFieldTypeViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
