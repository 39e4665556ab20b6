package app.android.cloaked.features.settings.checklist.detail;

import xb.b_2;

/**
 * Every get() call throws; nothing is ever returned.
 */
public final class GetStartedChecklistSectionViewModel_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
