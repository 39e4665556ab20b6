package app.android.cloaked.database.datastore;

import dagger.internal.Factory;

/**
 * Every get() call throws instead of returning.
 */
public final class RealmFundingSourceDataStore_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
