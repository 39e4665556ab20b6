/*
 * Implements PropertyTypeReader with a get() that never returns a value; every call throws.
 */
package app.android.cloaked.features.identity.detail;

import inject.PropertyTypeReader;

public final class CloakDetailScreenViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
