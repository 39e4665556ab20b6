package app.android.cloaked.features.categories.edit;

import xb.b_2;

/**
 * Implements b_2 for EditCategoryViewModel.
 */
public final class EditCategoryViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
