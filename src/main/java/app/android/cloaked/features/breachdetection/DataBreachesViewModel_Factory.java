/*
 * Class implementing b_2 whose get() never returns; each call throws a NullPointerException.
 */
package app.android.cloaked.features.breachdetection;

import xb.b_2;

public final class DataBreachesViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
