/*
 * get() returns the fully qualified MainActivityViewModel class name as a constant string.
 * InstanceHolder has a private constructor, and its static initializer creates one factory.
 */
package app.android.cloaked.mainactivity;

import xb.b_2;

public final class MainActivityViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.mainactivity.MainActivityViewModel";
  }

  public static final class InstanceHolder {
    static {
      new MainActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
