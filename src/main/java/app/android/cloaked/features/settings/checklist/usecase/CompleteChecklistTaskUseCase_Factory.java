package app.android.cloaked.features.settings.checklist.usecase;

import xb.b_2;

/**
 * get() throws on every call, so nothing can be resolved through this factory.
 */
public final class CompleteChecklistTaskUseCase_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
