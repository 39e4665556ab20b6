/*
 * Holds two empty nested types, BindsModule and KeyModule; private constructors stop instances and
 * subclasses outside this class.
 */
package app.android.cloaked.features.wallet.kyc.signup;

public final class KYCSignUpViewModel_HiltModules {
  private KYCSignUpViewModel_HiltModules() {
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
