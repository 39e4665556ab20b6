/*
 * Namespace class nesting empty BindsModule and KeyModule; every constructor here is private, so
 * none is instantiable outside.
 */
package app.android.cloaked.features.settings.checklist.detail;

public final class GetStartedChecklistSectionViewModel_HiltModules {
  private GetStartedChecklistSectionViewModel_HiltModules() {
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
