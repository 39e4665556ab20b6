/*
 * Groups two memberless nested classes; each constructor is private, so none of the three classes
 * can be created elsewhere.
 */
package app.android.cloaked.features.identity.detail.settings.notes;

public final class CloakNotesOptionsViewModel_HiltModules {
  private CloakNotesOptionsViewModel_HiltModules() {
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
