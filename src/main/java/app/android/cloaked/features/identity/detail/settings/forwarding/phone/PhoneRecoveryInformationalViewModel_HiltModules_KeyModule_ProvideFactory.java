/*
 * get() returns the fixed string naming PhoneRecoveryInformationalViewModel in this package; the
 * literal is interned, so repeated calls return one identical reference.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.phone;

import inject.PropertyTypeReader;

public final class PhoneRecoveryInformationalViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.identity.detail.settings.forwarding.phone.PhoneRecoveryInformationalViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, during class initialization of InstanceHolder, creating one factory.
      new PhoneRecoveryInformationalViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
