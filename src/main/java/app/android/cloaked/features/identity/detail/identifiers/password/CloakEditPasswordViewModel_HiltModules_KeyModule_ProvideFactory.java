/*
 * get() returns the constant string naming CloakEditPasswordViewModel in this package; since it is
 * a literal, every call hands back the same interned reference.
 */
package app.android.cloaked.features.identity.detail.identifiers.password;

import inject.PropertyTypeReader;

public final class CloakEditPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.identifiers.password.CloakEditPasswordViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized, and constructs a single factory.
      new CloakEditPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
