package app.android.cloaked.mainactivity;

import xb.b_2;

/**
 * Implements b_2 with a single get() override returning Object.
 */
public final class MainActivityViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
