/*
 * Groups two nested classes, abstract BindsModule and final KeyModule. Every constructor is
 * private, so none can be created outside this top-level class.
 */
package app.android.cloaked.features.verification.verify;

public final class VerificationPinCodeViewModel_HiltModules {
  private VerificationPinCodeViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
