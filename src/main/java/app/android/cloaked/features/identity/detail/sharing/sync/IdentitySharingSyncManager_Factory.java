/*
 * Implements PropertyTypeReader for the sync package through a single get() override declared to
 * return Object.
 */
package app.android.cloaked.features.identity.detail.sharing.sync;

import inject.PropertyTypeReader;

public final class IdentitySharingSyncManager_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
