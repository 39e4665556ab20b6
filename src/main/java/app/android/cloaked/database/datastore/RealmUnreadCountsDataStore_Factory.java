package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * This factory produces no instance; every call throws.
 */
public final class RealmUnreadCountsDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
