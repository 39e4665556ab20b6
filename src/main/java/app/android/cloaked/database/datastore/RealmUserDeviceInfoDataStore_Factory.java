package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * get() cannot complete normally.
 */
public final class RealmUserDeviceInfoDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
