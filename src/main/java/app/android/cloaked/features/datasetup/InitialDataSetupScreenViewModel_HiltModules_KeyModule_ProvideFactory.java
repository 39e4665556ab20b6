/*
 * A PropertyTypeReader whose get returns one constant String, the fully qualified name of
 * InitialDataSetupScreenViewModel in this package.
 */
package app.android.cloaked.features.datasetup;

import provider.PropertyTypeReader;

public final class InitialDataSetupScreenViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.datasetup.InitialDataSetupScreenViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes a single time, during InstanceHolder's class initialization, creating one outer
      // factory instance.
      new InitialDataSetupScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
