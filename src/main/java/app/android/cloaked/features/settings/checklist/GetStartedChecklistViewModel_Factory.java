package app.android.cloaked.features.settings.checklist;

import xb.b_2;

/**
 * get() throws on every call, so any lookup through it fails.
 */
public final class GetStartedChecklistViewModel_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
