/*
 * Nests KeyModule and the abstract BindsModule inside a holder class, and all three have only
 * private constructors, so outside code cannot instantiate them.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.text;

public final class EditCustomTextFieldViewModel_HiltModules {
  private EditCustomTextFieldViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
