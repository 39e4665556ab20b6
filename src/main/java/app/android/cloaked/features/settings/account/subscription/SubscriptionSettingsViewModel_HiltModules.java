/*
 * Holds two empty nested classes; abstract BindsModule's private constructor prevents subclassing
 * from outside this file.
 */
package app.android.cloaked.features.settings.account.subscription;

public final class SubscriptionSettingsViewModel_HiltModules {
  private SubscriptionSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
