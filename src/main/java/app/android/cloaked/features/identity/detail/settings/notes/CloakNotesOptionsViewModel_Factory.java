/*
 * Factory whose get() produces no instance; every call ends in NullPointerException from throw
 * null.
 */
package app.android.cloaked.features.identity.detail.settings.notes;

import inject.PropertyTypeReader;

public final class CloakNotesOptionsViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
