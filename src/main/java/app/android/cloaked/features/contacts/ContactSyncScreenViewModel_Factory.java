package app.android.cloaked.features.contacts;

import xb.b_2;

/**
 * Implements b_2 for ContactSyncScreenViewModel.
 */
public final class ContactSyncScreenViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
