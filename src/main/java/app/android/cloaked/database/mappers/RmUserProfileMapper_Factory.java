/*
 * Supplies RmUserProfileMapper objects through b_2: each get() call constructs a fresh mapper, so
 * no instance is cached.
 */
package app.android.cloaked.database.mappers;

import xb.b_2;

public final class RmUserProfileMapper_Factory implements b_2 {
  @Override
  public final Object get() {
    return new RmUserProfileMapper();
  }

  public static final class InstanceHolder {
    static {
      new RmUserProfileMapper_Factory();
    }

    private InstanceHolder() {}
  }
}
