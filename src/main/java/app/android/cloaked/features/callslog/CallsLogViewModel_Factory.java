/*
 * Implements the b_2 interface through one get override that returns Object.
 */
package app.android.cloaked.features.callslog;

import xb.b_2;

public final class CallsLogViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
