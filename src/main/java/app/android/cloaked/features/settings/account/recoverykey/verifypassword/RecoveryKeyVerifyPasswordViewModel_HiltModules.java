/*
 * Outer class acts purely as a namespace for BindsModule and KeyModule; all three have only
 * private constructors.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword;

public final class RecoveryKeyVerifyPasswordViewModel_HiltModules {
  private RecoveryKeyVerifyPasswordViewModel_HiltModules() {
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
