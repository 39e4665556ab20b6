/*
 * Holds two memberless nested classes; all three constructors are private, so none of the classes
 * can be instantiated from outside.
 */
package app.android.cloaked.features.identity.detail.settings;

public final class CloakDetailSettingsViewModel_HiltModules {
  private CloakDetailSettingsViewModel_HiltModules() {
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
