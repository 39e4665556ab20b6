/*
 * Holder type with private constructors on itself and on BindsModule and KeyModule, so only code
 * inside this class can create them.
 */
package app.android.cloaked.features.autofill.enable;

public final class EnableAutofillViewModel_HiltModules {
  private EnableAutofillViewModel_HiltModules() {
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
