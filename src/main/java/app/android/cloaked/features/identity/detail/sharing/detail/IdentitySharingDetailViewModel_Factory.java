/*
 * Implements PropertyTypeReader for this package through one get() override typed to return
 * Object.
 */
package app.android.cloaked.features.identity.detail.sharing.detail;

import inject.PropertyTypeReader;

public final class IdentitySharingDetailViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
