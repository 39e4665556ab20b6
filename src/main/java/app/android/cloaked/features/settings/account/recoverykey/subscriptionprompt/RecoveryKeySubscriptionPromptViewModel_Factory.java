/*
 * Implements b_2; get ends in a throw, so callers never receive a value.
 */
package app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt;

import xb.b_2;

public final class RecoveryKeySubscriptionPromptViewModel_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
