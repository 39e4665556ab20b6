/*
 * Implements PropertyTypeReader for the identity-search package through one get() override typed
 * as Object.
 */
package app.android.cloaked.features.inbox.identitysearch;

import inject.PropertyTypeReader;

public final class IdentitySearchNavDrawerViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
