/*
 * Container of two nested classes with no members; all three constructors are private, so none of
 * them can be instantiated from outside.
 */
package app.android.cloaked.features.identity.detail.identifiers.password;

public final class CloakEditPasswordViewModel_HiltModules {
  private CloakEditPasswordViewModel_HiltModules() {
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
