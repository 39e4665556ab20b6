/*
 * Implements b_2 by having get() return one constant string that names
 * DDOnboardingFixBreachViewModel together with its full package path.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.generate;

import xb.b_2;

public final class DDOnboardingFixBreachViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    // A string literal is interned, so every call hands back the same String object, and callers
    // may compare it by identity.
    return "app.android.cloaked.features.datadeletion.onboarding.breaches.generate.DDOnboardingFixBreachViewModel";
  }

  public static final class InstanceHolder {
    // Creates an instance when the holder class is loaded.
    static {
      new DDOnboardingFixBreachViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
