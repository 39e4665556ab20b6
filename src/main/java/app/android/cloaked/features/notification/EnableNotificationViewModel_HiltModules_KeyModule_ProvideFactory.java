/*
 * Provides the key for the notification-enable view model, which is the view model's fully
 * qualified class name returned by get.
 */
package app.android.cloaked.features.notification;

import providers.Factory;

public final class EnableNotificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.notification.EnableNotificationViewModel";
  }

  /**
   * Creating the factory inside the static initializer happens only once per class load, and the
   * instance is discarded rather than cached.
   */
  public static final class InstanceHolder {
    static {
      new EnableNotificationViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
