/*
 * Returns a new DefaultUUIDGenerator from each get call; InstanceHolder's static block constructs
 * a factory without storing it.
 */
package app.android.cloaked.utils;

import xb.b_2;

public final class DefaultUUIDGenerator_Factory implements b_2 {
  @Override
  public final Object get() {
    return new DefaultUUIDGenerator();
  }

  public static final class InstanceHolder {
    static {
      new DefaultUUIDGenerator_Factory();
    }

    private InstanceHolder() {
    }
  }
}
