package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * get() never returns normally.
 */
public final class RealmCloakedEmailDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
