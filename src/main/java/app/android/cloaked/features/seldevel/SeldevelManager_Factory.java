/*
 * Implements b_2 with a get() that never returns a value: every call throws a
 * NullPointerException.
 */
package app.android.cloaked.features.seldevel;

import xb.b_2;

public final class SeldevelManager_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
