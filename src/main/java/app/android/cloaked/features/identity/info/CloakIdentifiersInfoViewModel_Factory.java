/*
 * Implements PropertyTypeReader for the info package through one get() override declared to return
 * Object.
 */
package app.android.cloaked.features.identity.info;

import inject.PropertyTypeReader;

public final class CloakIdentifiersInfoViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
