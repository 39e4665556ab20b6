/*
 * get() returns the fully qualified name of WelcomeVideoCarouselViewModel as a constant string,
 * the same on every call. The nested InstanceHolder has a private constructor and creates one
 * factory in its static initializer when the holder is first initialized.
 */
package app.android.cloaked.features.welcome.videocarousal;

import xb.b_2;

public final class WelcomeVideoCarouselViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.welcome.videocarousal.WelcomeVideoCarouselViewModel";
  }

  public static final class InstanceHolder {
    static {
      new WelcomeVideoCarouselViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
