package app.android.cloaked.features.contacts.actions;

import xb.b_2;

public final class MultipleContactsActionsViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.contacts.actions.MultipleContactsActionsViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs a single time, when InstanceHolder is first initialized by the JVM.
      new MultipleContactsActionsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
