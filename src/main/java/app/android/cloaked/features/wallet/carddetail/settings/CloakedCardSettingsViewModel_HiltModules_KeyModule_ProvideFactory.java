/*
 * Answers PropertyTypeReader's get with the card-settings view model's fully qualified class name
 * as a String.
 */
package app.android.cloaked.features.wallet.carddetail.settings;

import inject.PropertyTypeReader;

public final class CloakedCardSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  /**
   * The interned literal means each call returns the same String object and the named class is not
   * loaded.
   */
  @Override
  public final Object get() {
    return
    "app.android.cloaked.features.wallet.carddetail.settings.CloakedCardSettingsViewModel";
  }

  public static final class InstanceHolder {
    private static final CloakedCardSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CloakedCardSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
