/*
 * Holds the paywall view model's module classes; private constructors block instantiation of the
 * outer class and of both nested classes.
 */
package app.android.cloaked.features.paywall;

public final class PaywallViewModel_HiltModules {
  private PaywallViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
