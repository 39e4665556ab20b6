/*
 * get() returns the constant string naming CloakNotesOptionsViewModel; being a literal, it is the
 * same interned reference on every call.
 */
package app.android.cloaked.features.identity.detail.settings.notes;

import inject.PropertyTypeReader;

public final class CloakNotesOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.settings.notes.CloakNotesOptionsViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized.
      new CloakNotesOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
