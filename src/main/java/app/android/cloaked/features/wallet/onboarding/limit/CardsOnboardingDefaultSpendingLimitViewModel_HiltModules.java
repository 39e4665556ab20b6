/*
 * Declares an abstract BindsModule and a final KeyModule inside an outer class that cannot be
 * instantiated, and private constructors keep all three closed to outside code.
 */
package app.android.cloaked.features.wallet.onboarding.limit;

public final class CardsOnboardingDefaultSpendingLimitViewModel_HiltModules {
  private CardsOnboardingDefaultSpendingLimitViewModel_HiltModules() {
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
