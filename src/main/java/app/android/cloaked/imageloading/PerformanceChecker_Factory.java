package app.android.cloaked.imageloading;

import xb.b_2;

/**
 * Implements b_2 through a lone get() override with an Object return type.
 */
public final class PerformanceChecker_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
