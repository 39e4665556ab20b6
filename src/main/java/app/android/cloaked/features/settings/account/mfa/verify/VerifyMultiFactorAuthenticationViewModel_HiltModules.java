/*
 * Holds the nested BindsModule and KeyModule types; every constructor here is private, so none of
 * the three classes is instantiated from outside.
 */
package app.android.cloaked.features.settings.account.mfa.verify;

public final class VerifyMultiFactorAuthenticationViewModel_HiltModules {
  private VerifyMultiFactorAuthenticationViewModel_HiltModules() {}

  public static abstract class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
