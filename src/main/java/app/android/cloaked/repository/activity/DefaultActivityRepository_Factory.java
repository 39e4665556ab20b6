/*
 * Implements b_2 with one get() method whose declared return type is Object.
 */
package app.android.cloaked.repository.activity;

import xb.b_2;

public final class DefaultActivityRepository_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
