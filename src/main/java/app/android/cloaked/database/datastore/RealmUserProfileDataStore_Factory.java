package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Any lookup of this store throws at get().
 */
public final class RealmUserProfileDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
