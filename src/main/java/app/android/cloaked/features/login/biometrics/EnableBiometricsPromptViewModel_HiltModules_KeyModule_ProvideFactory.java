/*
 * Supplies the key for the biometrics prompt view model: get returns that view model's fully
 * qualified class name as a constant string.
 */
package app.android.cloaked.features.login.biometrics;

import providers.Factory;

public final class EnableBiometricsPromptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // The same interned string is returned on every call, so callers may compare it by equality
    // with the class name.
    return "app.android.cloaked.features.login.biometrics.EnableBiometricsPromptViewModel";
  }

  /**
   * Its static block runs once, when this holder class is first initialized, and the factory it
   * creates is not stored in any field.
   */
  public static final class InstanceHolder {
    static {
      new EnableBiometricsPromptViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
