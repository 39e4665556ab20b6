/*
 * Namespace for the notification view model's module classes; private constructors keep the outer
 * class and both nested classes from being created elsewhere.
 */
package app.android.cloaked.features.notification;

public final class EnableNotificationViewModel_HiltModules {
  private EnableNotificationViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}
  }
}
