/*
 * A PropertyTypeReader whose get returns the constant full class name of
 * DataDeletionRemovalViewModel.
 */
package app.android.cloaked.features.datadeletion.removal;

import injection.PropertyTypeReader;

public final class DataDeletionRemovalViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.datadeletion.removal.DataDeletionRemovalViewModel";
  }

  public static final class InstanceHolder {
    static {
      new DataDeletionRemovalViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
