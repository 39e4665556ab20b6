package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Any request through this factory ends with an exception.
 */
public final class RealmStoreAutofillDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
