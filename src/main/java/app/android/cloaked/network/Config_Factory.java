/*
 * Implements b_2 through one get() override with an Object return type.
 */
package app.android.cloaked.network;

import xb.b_2;

public final class Config_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
