package app.android.cloaked.features.settings.account.restore;

import xb.b_2;

/**
 * get() always throws, so resolving this factory never yields an object.
 */
public final class RestoreAccountViewModel_Factory implements b_2 {

  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
