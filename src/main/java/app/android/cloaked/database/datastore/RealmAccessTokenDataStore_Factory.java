package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Every request through this factory throws before any store exists.
 */
public final class RealmAccessTokenDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
