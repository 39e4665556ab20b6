package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * No instance can be obtained; get() always throws.
 */
public final class RealmCategoryDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
