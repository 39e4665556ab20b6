package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Any binding to this store throws when it is resolved.
 */
public final class RealmCloakedPhoneDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
