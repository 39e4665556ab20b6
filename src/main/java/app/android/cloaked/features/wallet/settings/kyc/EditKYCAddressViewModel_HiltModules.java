/*
 * Outer holder for BindsModule and KeyModule, with private constructors throughout that keep
 * outside code from creating or subclassing them.
 */
package app.android.cloaked.features.wallet.settings.kyc;

public final class EditKYCAddressViewModel_HiltModules {
  private EditKYCAddressViewModel_HiltModules() {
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
