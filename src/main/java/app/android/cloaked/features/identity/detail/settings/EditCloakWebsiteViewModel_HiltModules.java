/*
 * Two empty nested classes under a private constructor; none of the three classes can be
 * instantiated elsewhere.
 */
package app.android.cloaked.features.identity.detail.settings;

public final class EditCloakWebsiteViewModel_HiltModules {
  private EditCloakWebsiteViewModel_HiltModules() {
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
