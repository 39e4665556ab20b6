/*
 * Only private constructors: the outer class, abstract BindsModule and final KeyModule declare
 * nothing else and cannot be instantiated from outside.
 */
package app.android.cloaked.features.activity.init.text;

public final class InitTextActivityViewModel_HiltModules {
  private InitTextActivityViewModel_HiltModules() {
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
