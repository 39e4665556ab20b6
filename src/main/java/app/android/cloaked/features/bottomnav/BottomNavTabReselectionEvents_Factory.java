/*
 * get() calls the no-argument BottomNavTabReselectionEvents constructor each time, so every caller
 * receives its own new object and none is shared through this factory.
 */
package app.android.cloaked.features.bottomnav;

import xb.b_2;

public final class BottomNavTabReselectionEvents_Factory implements b_2 {
  @Override
  public final Object get() {
    return new BottomNavTabReselectionEvents();
  }

  public static final class InstanceHolder {
    static {
      // Creates one factory when InstanceHolder is first initialized and keeps no reference to it.
      new BottomNavTabReselectionEvents_Factory();
    }

    private InstanceHolder() {
    }
  }
}
