/*
 * Implements PropertyTypeReader for the permission package with one get() override typed to return
 * Object.
 */
package app.android.cloaked.features.identity.detail.sharing.permission;

import inject.PropertyTypeReader;

public final class IdentitySharingPermissionViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
