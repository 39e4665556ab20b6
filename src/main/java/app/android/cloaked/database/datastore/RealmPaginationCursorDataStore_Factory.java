package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * No cursor store can be built; get() throws.
 */
public final class RealmPaginationCursorDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
