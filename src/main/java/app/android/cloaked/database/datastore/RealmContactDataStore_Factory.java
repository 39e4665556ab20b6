package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Resolution always throws, so no contact store is produced.
 */
public final class RealmContactDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
