/*
 * Holds two nested classes, BindsModule and KeyModule, which code outside this file can neither
 * instantiate nor extend, because every constructor here is private.
 */
package app.android.cloaked.features.wallet.onboarding.autopay;

public final class AutopayEnrollmentViewModel_HiltModules {
  private AutopayEnrollmentViewModel_HiltModules() {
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
