/*
 * Container for two empty nested classes, with private constructors preventing outside
 * instantiation of all three.
 */
package app.android.cloaked.features.identity.detail.settings.notes;

public final class EditCloakNotesViewModel_HiltModules {
  private EditCloakNotesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
