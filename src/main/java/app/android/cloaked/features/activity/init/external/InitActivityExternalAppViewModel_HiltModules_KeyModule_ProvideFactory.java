/*
 * Implements PropertyTypeReader so that get() returns the fully qualified name of
 * InitActivityExternalAppViewModel as a string literal. Because literals are interned, each call
 * returns the same String object.
 */
package app.android.cloaked.features.activity.init.external;

import provider.PropertyTypeReader;

public final class InitActivityExternalAppViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.activity.init.external.InitActivityExternalAppViewModel";
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, not when the enclosing class loads.
     */
    private static final InitActivityExternalAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InitActivityExternalAppViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
