/*
 * Nests two empty classes, BindsModule and KeyModule, in an outer class whose private constructor
 * stops instantiation from elsewhere.
 */
package app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt;

public final class RecoveryKeySubscriptionPromptViewModel_HiltModules {
  private RecoveryKeySubscriptionPromptViewModel_HiltModules() {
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
