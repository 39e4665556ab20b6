package app.android.cloaked.features.contacts.actions;

import xb.b_2;

/**
 * Implements b_2 for MultipleContactsActionsViewModel.
 */
public final class MultipleContactsActionsViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
