/*
 * Supplies RmEmailContactMapper objects through b_2: every get() call constructs a new mapper, so
 * no instance is cached.
 */
package app.android.cloaked.database.mappers;

import xb.b_2;

public final class RmEmailContactMapper_Factory implements b_2 {
  @Override
  public final Object get() {
    return new RmEmailContactMapper();
  }

  public static final class InstanceHolder {
    static {
      new RmEmailContactMapper_Factory();
    }

    private InstanceHolder() {}
  }
}
