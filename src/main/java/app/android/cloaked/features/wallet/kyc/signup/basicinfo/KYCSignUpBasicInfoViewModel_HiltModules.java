/*
 * Declares two empty nested types, BindsModule and KeyModule; the private constructors here mean
 * only code inside this class could create or subclass them.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo;

public final class KYCSignUpBasicInfoViewModel_HiltModules {
  private KYCSignUpBasicInfoViewModel_HiltModules() {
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
