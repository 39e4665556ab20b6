/*
 * Holder type whose constructor, and those of its nested BindsModule and KeyModule, are private,
 * so other types cannot create them.
 */
package app.android.cloaked.features.autofill.vault;

public final class AutofillVaultViewModel_HiltModules {
  private AutofillVaultViewModel_HiltModules() {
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
