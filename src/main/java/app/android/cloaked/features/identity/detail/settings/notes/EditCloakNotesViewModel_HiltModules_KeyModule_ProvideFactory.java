/*
 * get() returns the fixed string naming EditCloakNotesViewModel; since it is a literal, every call
 * yields the same interned reference.
 */
package app.android.cloaked.features.identity.detail.settings.notes;

import inject.PropertyTypeReader;

public final class EditCloakNotesViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.settings.notes.EditCloakNotesViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, at class initialization of InstanceHolder.
      new EditCloakNotesViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
