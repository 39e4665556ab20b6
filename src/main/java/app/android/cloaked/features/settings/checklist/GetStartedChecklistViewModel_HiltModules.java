/*
 * Outer namespace class for the empty BindsModule and KeyModule holders, none of which can be
 * instantiated from outside.
 */
package app.android.cloaked.features.settings.checklist;

public final class GetStartedChecklistViewModel_HiltModules {
  private GetStartedChecklistViewModel_HiltModules() {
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
