/*
 * Implements PropertyTypeReader so that get() returns the fully qualified name of
 * ActivityTextAndCallDetailViewModel as a string literal. Because Java interns literals, each call
 * returns the same String object.
 */
package app.android.cloaked.features.activity.detail.textandphone;

import provider.PropertyTypeReader;

public final class ActivityTextAndCallDetailViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.activity.detail.textandphone.ActivityTextAndCallDetailViewModel";
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is initialized; the holder's private constructor keeps it
     * uninstantiable.
     */
    private static final ActivityTextAndCallDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityTextAndCallDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
