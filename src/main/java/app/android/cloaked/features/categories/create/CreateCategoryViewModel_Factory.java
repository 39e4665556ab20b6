package app.android.cloaked.features.categories.create;

import xb.b_2;

/**
 * Implements b_2 for CreateCategoryViewModel.
 */
public final class CreateCategoryViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
