package app.android.cloaked.features.settings.checklist.rewards;

import xb.b_2;

/**
 * get() always throws, so this factory never produces a value.
 */
public final class GetStartedChecklistRewardViewModel_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
