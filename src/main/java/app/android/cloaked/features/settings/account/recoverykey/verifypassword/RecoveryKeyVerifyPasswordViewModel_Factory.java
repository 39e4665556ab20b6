/*
 * Implements b_2; its get throws on every call, so nothing is ever returned.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword;

import xb.b_2;

public final class RecoveryKeyVerifyPasswordViewModel_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
