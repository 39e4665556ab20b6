/*
 * Implements PropertyTypeReader so that get() returns the fully qualified name of
 * InitTextActivityViewModel as a string literal. Repeated calls return one interned String.
 */
package app.android.cloaked.features.activity.init.text;

import provider.PropertyTypeReader;

public final class InitTextActivityViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.activity.init.text.InitTextActivityViewModel";
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first initialized.
     */
    private static final InitTextActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InitTextActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
