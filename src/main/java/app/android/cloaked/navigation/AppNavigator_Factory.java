/*
 * get() builds a new AppNavigator on every call rather than reusing one. InstanceHolder creates
 * one factory instance in its static initializer.
 */
package app.android.cloaked.navigation;

import xb.b_2;

public final class AppNavigator_Factory implements b_2 {
  @Override
  public final Object get() {
    return new AppNavigator();
  }

  public static final class InstanceHolder {
    static {
      new AppNavigator_Factory();
    }

    private InstanceHolder() {
    }
  }
}
