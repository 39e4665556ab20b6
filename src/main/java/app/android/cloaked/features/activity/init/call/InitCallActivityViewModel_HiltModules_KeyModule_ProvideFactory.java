/*
 * Implements PropertyTypeReader so that get() returns the fully qualified name of
 * InitCallActivityViewModel as a string literal. Repeated calls return one interned String.
 */
package app.android.cloaked.features.activity.init.call;

import provider.PropertyTypeReader;

public final class InitCallActivityViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.activity.init.call.InitCallActivityViewModel";
  }

  public static final class InstanceHolder {
    /**
     * Exists once per class loader, created when InstanceHolder is first initialized.
     */
    private static final InitCallActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InitCallActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
