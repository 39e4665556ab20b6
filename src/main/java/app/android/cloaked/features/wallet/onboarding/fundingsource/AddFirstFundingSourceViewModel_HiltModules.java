/*
 * Wraps two nested classes whose constructors, like the outer one, are private, so none can be
 * created from outside this file.
 */
package app.android.cloaked.features.wallet.onboarding.fundingsource;

public final class AddFirstFundingSourceViewModel_HiltModules {
  private AddFirstFundingSourceViewModel_HiltModules() {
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
