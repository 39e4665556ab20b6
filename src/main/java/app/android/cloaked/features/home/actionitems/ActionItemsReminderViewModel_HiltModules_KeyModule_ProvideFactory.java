/*
 * A PropertyTypeReader whose get returns one constant String, the fully qualified name of
 * ActionItemsReminderViewModel in this package.
 */
package app.android.cloaked.features.home.actionitems;

import provider.PropertyTypeReader;

public final class ActionItemsReminderViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.home.actionitems.ActionItemsReminderViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes a single time, during InstanceHolder's class initialization, creating one outer
      // factory instance.
      new ActionItemsReminderViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
