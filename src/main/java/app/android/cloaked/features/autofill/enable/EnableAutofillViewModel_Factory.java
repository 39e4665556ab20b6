/*
 * Class implementing b_2 whose get() never yields a value: every call throws a
 * NullPointerException through throw null.
 */
package app.android.cloaked.features.autofill.enable;

import xb.b_2;

public final class EnableAutofillViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
