/*
 * Implements PropertyTypeReader with a get() that returns a constant string naming
 * SaveRecoveryKeyViewModel by its fully qualified class name.
 */
package app.android.cloaked.features.settings.account.recoverykey.save;

import xb.PropertyTypeReader;

public final class SaveRecoveryKeyViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.settings.account.recoverykey.save.SaveRecoveryKeyViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, when the JVM first initializes InstanceHolder; the private constructor
      // below keeps the holder itself from being instantiated.
      new SaveRecoveryKeyViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
