/*
 * Dagger Factory for the communication settings data store that holds no fields or dependencies.
 */
package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

public final class RealmCommunicationSettingsDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
