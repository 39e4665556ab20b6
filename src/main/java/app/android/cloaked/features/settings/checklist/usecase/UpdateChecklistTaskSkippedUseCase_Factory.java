package app.android.cloaked.features.settings.checklist.usecase;

import xb.b_2;

/**
 * get() never returns normally.
 */
public final class UpdateChecklistTaskSkippedUseCase_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
