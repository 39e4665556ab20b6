package app.android.cloaked.features.categories;

import xb.b_2;

/**
 * Implements b_2 for IdentityCategoriesViewModel.
 */
public final class IdentityCategoriesViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
