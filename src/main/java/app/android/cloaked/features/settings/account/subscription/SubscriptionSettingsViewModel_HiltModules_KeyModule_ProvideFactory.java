/*
 * Implements b_2 so get yields the subscription-settings view model's fully qualified name as a
 * String, creating nothing per call.
 */
package app.android.cloaked.features.settings.account.subscription;

import xb.b_2;

public final class SubscriptionSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.settings.account.subscription.SubscriptionSettingsViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Static initializer runs once, when InstanceHolder is first initialized.
      new SubscriptionSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
