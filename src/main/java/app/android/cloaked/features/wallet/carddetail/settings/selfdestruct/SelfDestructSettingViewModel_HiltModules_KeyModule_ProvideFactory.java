/*
 * Answers PropertyTypeReader's get with the self-destruct setting view model's fully qualified
 * class name, as a String rather than a Class object.
 */
package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct;

import inject.PropertyTypeReader;

public final class SelfDestructSettingViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return
    "app.android.cloaked.features.wallet.carddetail.settings.selfdestruct.SelfDestructSettingViewModel";
  }

  /**
   * Holds one shared instance, which the JVM builds only when InstanceHolder itself is first
   * initialized.
   */
  public static final class InstanceHolder {
    private static final SelfDestructSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelfDestructSettingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
