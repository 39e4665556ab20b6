/*
 * Implements b_2 through a lone get() override declared to return Object.
 */
package app.android.cloaked.repository.brand;

import xb.b_2;

public final class DefaultBrandRepository_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
