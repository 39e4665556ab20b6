package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * get() always throws and never returns a store.
 */
public final class RealmPersonalPhoneDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
