/*
 * Implements b_2 with a stateless get returning the verify-password view model's fully qualified
 * class name.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword;

import xb.b_2;

public final class RecoveryKeyVerifyPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // Being a literal, the string is interned, so every call yields the same instance.
    return "app.android.cloaked.features.settings.account.recoverykey.verifypassword.RecoveryKeyVerifyPasswordViewModel";
  }

  public static final class InstanceHolder {
    static {
      new RecoveryKeyVerifyPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
