package app.android.cloaked.features.settings.checklist.usecase;

import xb.b_2;

/**
 * Resolving through this factory always fails, because get() throws.
 */
public final class FetchGetStartedChecklistUseCase_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
