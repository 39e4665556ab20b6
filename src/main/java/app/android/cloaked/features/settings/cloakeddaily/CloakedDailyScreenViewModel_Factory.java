package app.android.cloaked.features.settings.cloakeddaily;

import xb.b_2;

/**
 * get() always throws instead of returning an instance.
 */
public final class CloakedDailyScreenViewModel_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
