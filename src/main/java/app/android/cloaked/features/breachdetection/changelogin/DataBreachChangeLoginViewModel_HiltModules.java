/*
 * Holder type with private constructors on itself and on its nested BindsModule and KeyModule, so
 * only code inside this class can create them.
 */
package app.android.cloaked.features.breachdetection.changelogin;

public final class DataBreachChangeLoginViewModel_HiltModules {
  private DataBreachChangeLoginViewModel_HiltModules() {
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
