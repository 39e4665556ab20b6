package app.android.cloaked.mainactivity;

import xb.b_2;

/**
 * Final b_2 implementation consisting of a single get() method that returns Object.
 */
public final class DetermineFirstScreen_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
