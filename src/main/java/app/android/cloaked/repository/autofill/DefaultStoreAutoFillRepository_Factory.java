/*
 * Final class implementing b_2; get(), returning Object, is its only member.
 */
package app.android.cloaked.repository.autofill;

import xb.b_2;

public final class DefaultStoreAutoFillRepository_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
