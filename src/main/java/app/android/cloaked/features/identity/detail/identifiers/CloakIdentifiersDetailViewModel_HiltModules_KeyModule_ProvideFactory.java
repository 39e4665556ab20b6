package app.android.cloaked.features.identity.detail.identifiers;

import xb.b_2;

/**
 * Returns the fully qualified CloakIdentifiersDetailViewModel name as its key string.
 */
public final class CloakIdentifiersDetailViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // Must match the view model's real package and class name exactly.
    return "app.android.cloaked.features.identity.detail.identifiers.CloakIdentifiersDetailViewModel";
  }

  /**
   * The static block runs once, when InstanceHolder is first loaded.
   */
  public static final class InstanceHolder {
    // Creates the factory once on class load; the instance is not kept.
    static {
      new CloakIdentifiersDetailViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
