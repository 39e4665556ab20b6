/*
 * get() returns the fixed string naming CloakDetailSettingsViewModel; since it is a literal, each
 * call returns the same interned reference.
 */
package app.android.cloaked.features.identity.detail.settings;

import inject.PropertyTypeReader;

public final class CloakDetailSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized.
      new CloakDetailSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
