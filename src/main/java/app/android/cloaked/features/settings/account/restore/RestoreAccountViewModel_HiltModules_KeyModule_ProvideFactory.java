/*
 * get returns the restore-account view model's fully qualified class name, a constant literal, so
 * the result never varies between calls.
 */
package app.android.cloaked.features.settings.account.restore;

import xb.b_2;

public final class RestoreAccountViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.settings.account.restore.RestoreAccountViewModel";
  }

  public static final class InstanceHolder {
    static {
      new RestoreAccountViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
