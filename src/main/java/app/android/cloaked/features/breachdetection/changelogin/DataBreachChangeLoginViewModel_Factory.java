/*
 * Class implementing b_2 whose get() never produces a value: each call throws a
 * NullPointerException.
 */
package app.android.cloaked.features.breachdetection.changelogin;

import xb.b_2;

public final class DataBreachChangeLoginViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
