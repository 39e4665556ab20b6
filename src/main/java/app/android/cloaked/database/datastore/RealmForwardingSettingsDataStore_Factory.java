package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * This factory never yields an instance.
 */
public final class RealmForwardingSettingsDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
