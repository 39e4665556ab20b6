/*
 * Holds two memberless nested classes; private constructors stop the outer class, BindsModule and
 * KeyModule from being instantiated elsewhere.
 */
package app.android.cloaked.features.identity.detail.initactivity;

public final class CloakDetailInitActivityViewModel_HiltModules {
  private CloakDetailInitActivityViewModel_HiltModules() {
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
