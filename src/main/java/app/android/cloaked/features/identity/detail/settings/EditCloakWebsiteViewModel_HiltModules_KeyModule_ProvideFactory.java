/*
 * get() always returns the constant string naming EditCloakWebsiteViewModel, an interned literal
 * shared across calls.
 */
package app.android.cloaked.features.identity.detail.settings;

import inject.PropertyTypeReader;

public final class EditCloakWebsiteViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.settings.EditCloakWebsiteViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, at class initialization of InstanceHolder.
      new EditCloakWebsiteViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
