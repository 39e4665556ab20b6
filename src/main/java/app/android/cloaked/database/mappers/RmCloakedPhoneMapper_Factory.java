/*
 * Supplies RmCloakedPhoneMapper objects through b_2: every get() call constructs a new mapper, so
 * callers never share one.
 */
package app.android.cloaked.database.mappers;

import xb.b_2;

public final class RmCloakedPhoneMapper_Factory implements b_2 {
  @Override
  public final Object get() {
    return new RmCloakedPhoneMapper();
  }

  public static final class InstanceHolder {
    static {
      new RmCloakedPhoneMapper_Factory();
    }

    private InstanceHolder() {}
  }
}
