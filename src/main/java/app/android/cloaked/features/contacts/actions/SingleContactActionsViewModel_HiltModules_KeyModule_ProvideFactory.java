package app.android.cloaked.features.contacts.actions;

import xb.b_2;

public final class SingleContactActionsViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.contacts.actions.SingleContactActionsViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, during the first initialization of InstanceHolder by the JVM.
      new SingleContactActionsViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
