/*
 * Supplies RmPasswordMapper objects through b_2: every get() call constructs a new mapper, so
 * callers never share one.
 */
package app.android.cloaked.database.mappers;

import xb.b_2;

public final class RmPasswordMapper_Factory implements b_2 {
  @Override
  public final Object get() {
    return new RmPasswordMapper();
  }

  public static final class InstanceHolder {
    static {
      new RmPasswordMapper_Factory();
    }

    private InstanceHolder() {}
  }
}
