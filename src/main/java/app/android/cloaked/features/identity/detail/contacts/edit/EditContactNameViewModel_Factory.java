/*
 * Implements PropertyTypeReader with a get() that never returns a value; each call ends in the
 * throw.
 */
package app.android.cloaked.features.identity.detail.contacts.edit;

import inject.PropertyTypeReader;

public final class EditContactNameViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
