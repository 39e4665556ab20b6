/*
 * get() returns the constant string naming EmailRecoveryInformationalViewModel in this package; as
 * a literal it is interned, so every call gives the same reference.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email;

import inject.PropertyTypeReader;

public final class EmailRecoveryInformationalViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.settings.forwarding.email.EmailRecoveryInformationalViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized, and builds one factory.
      new EmailRecoveryInformationalViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
