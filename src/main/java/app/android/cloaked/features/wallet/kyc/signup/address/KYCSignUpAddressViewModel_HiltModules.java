/*
 * Groups two empty nested types, BindsModule and KeyModule; every constructor is private, so code
 * outside this class cannot instantiate or extend any of them.
 */
package app.android.cloaked.features.wallet.kyc.signup.address;

public final class KYCSignUpAddressViewModel_HiltModules {
  private KYCSignUpAddressViewModel_HiltModules() {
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
