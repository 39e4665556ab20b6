/*
 * Implements b_2; get returns the daily-screen view model's fully qualified class name, a fixed
 * literal, without allocating anything.
 */
package app.android.cloaked.features.settings.cloakeddaily;

import xb.b_2;

public final class CloakedDailyScreenViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.settings.cloakeddaily.CloakedDailyScreenViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, when InstanceHolder is first initialized.
      new CloakedDailyScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
