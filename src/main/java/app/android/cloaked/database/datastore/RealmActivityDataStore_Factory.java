package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Resolving this store always fails at the call to get().
 */
public final class RealmActivityDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
