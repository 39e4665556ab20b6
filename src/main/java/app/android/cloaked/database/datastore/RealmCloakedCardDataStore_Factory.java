package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Requesting this store throws every time.
 */
public final class RealmCloakedCardDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
