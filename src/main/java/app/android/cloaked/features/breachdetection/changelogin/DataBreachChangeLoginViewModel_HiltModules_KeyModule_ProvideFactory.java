/*
 * get() takes no input and always returns one constant string, this package's full path followed
 * by the name DataBreachChangeLoginViewModel.
 */
package app.android.cloaked.features.breachdetection.changelogin;

import xb.b_2;

public final class DataBreachChangeLoginViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.breachdetection.changelogin.DataBreachChangeLoginViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, on first initialization of InstanceHolder; the factory built here is discarded
      // because no field holds it.
      new DataBreachChangeLoginViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
