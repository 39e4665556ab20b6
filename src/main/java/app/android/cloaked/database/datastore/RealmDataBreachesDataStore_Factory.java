package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Requesting this factory's product always fails.
 */
public final class RealmDataBreachesDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
