/*
 * get() returns the fixed string naming CloakDetailInitActivityViewModel; the literal is interned,
 * so repeated calls give identical references.
 */
package app.android.cloaked.features.identity.detail.initactivity;

import inject.PropertyTypeReader;

public final class CloakDetailInitActivityViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.initactivity.CloakDetailInitActivityViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized, constructing one factory.
      new CloakDetailInitActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
