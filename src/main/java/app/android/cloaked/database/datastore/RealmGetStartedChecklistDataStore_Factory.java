package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Any request for this store always ends in an exception.
 */
public final class RealmGetStartedChecklistDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
