/*
 * Implements PropertyTypeReader for the name-input package with one get() override typed as
 * Object.
 */
package app.android.cloaked.features.identity.nameinput;

import inject.PropertyTypeReader;

public final class IdentityNameInputViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
