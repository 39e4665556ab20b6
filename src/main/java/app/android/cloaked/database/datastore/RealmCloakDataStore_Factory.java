package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Any injection that depends on this factory fails at runtime.
 */
public final class RealmCloakDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
