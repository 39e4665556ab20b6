/*
 * Nests KeyModule and the abstract BindsModule inside a holder class, and all three have only
 * private constructors, so code outside the holder cannot instantiate them.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.address;

public final class EditCustomAddressFieldViewModel_HiltModules {
  private EditCustomAddressFieldViewModel_HiltModules() {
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
