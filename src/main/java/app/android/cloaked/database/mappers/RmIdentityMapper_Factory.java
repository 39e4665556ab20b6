/*
 * Implements b_2 with a get() that throws NullPointerException on every call.
 */
package app.android.cloaked.database.mappers;

import xb.b_2;

public final class RmIdentityMapper_Factory implements b_2 {
  @Override
  public final Object get() {
    throw new NullPointerException();
  }
}
