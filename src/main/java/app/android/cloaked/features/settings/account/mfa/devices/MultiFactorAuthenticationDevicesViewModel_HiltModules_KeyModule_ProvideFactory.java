/*
 * Implements PropertyTypeReader with a get() that returns a constant string naming
 * MultiFactorAuthenticationDevicesViewModel by its fully qualified class name.
 */
package app.android.cloaked.features.settings.account.mfa.devices;

import xb.PropertyTypeReader;

public final class MultiFactorAuthenticationDevicesViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.settings.account.mfa.devices.MultiFactorAuthenticationDevicesViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, when the JVM first initializes InstanceHolder; the private constructor
      // below keeps the holder itself from being instantiated.
      new MultiFactorAuthenticationDevicesViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
