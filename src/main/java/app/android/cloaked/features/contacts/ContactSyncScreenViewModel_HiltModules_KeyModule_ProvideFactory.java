package app.android.cloaked.features.contacts;

import xb.b_2;

public final class ContactSyncScreenViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.contacts.ContactSyncScreenViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes once, during InstanceHolder's first initialization.
      new ContactSyncScreenViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
