/*
 * Outer class just holds empty BindsModule and KeyModule; private constructors block outside
 * instantiation of all three.
 */
package app.android.cloaked.features.settings.account.restore;

public final class RestoreAccountViewModel_HiltModules {
  private RestoreAccountViewModel_HiltModules() {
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
