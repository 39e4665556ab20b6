package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Resolving this binding fails every time.
 */
public final class RealmPersonalEmailDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
