/*
 * Class implementing b_2 whose get() never returns an object: each call throws a
 * NullPointerException through throw null.
 */
package app.android.cloaked.features.applock;

import xb.b_2;

public final class AppLockedViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
