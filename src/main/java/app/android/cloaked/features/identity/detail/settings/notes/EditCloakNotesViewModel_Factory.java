/*
 * Factory whose get() never returns an object; each call throws NullPointerException.
 */
package app.android.cloaked.features.identity.detail.settings.notes;

import inject.PropertyTypeReader;

public final class EditCloakNotesViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
