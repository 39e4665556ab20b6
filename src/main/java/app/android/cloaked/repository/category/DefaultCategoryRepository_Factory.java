/*
 * Final b_2 implementation whose only method is get() with an Object return.
 */
package app.android.cloaked.repository.category;

import xb.b_2;

public final class DefaultCategoryRepository_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
