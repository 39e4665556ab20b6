/*
 * Returns the paywall view model's fully qualified class name from get, serving as that view
 * model's key.
 */
package app.android.cloaked.features.paywall;

import providers.Factory;

public final class PaywallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.paywall.PaywallViewModel";
  }

  /**
   * The static block instantiates the factory once, on first initialization, without storing it.
   */
  public static final class InstanceHolder {
    static {
      new PaywallViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
