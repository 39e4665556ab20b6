package app.android.cloaked.features.contacts.actions;

import xb.b_2;

/**
 * Implements b_2 for SingleContactActionsViewModel.
 */
public final class SingleContactActionsViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
