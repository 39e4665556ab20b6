/*
 * Implements b_2 with a stateless get that returns one fixed class-name string rather than
 * building an object.
 */
package app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt;

import xb.b_2;

public final class RecoveryKeySubscriptionPromptViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // String literals are interned, so every call returns the same String instance, equal even
    // under ==.
    return "app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt.RecoveryKeySubscriptionPromptViewModel";
  }

  public static final class InstanceHolder {
    static {
      new RecoveryKeySubscriptionPromptViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
