/*
 * Factory whose get() never returns; throw null makes every call raise NullPointerException.
 */
package app.android.cloaked.features.identity.detail.settings;

import inject.PropertyTypeReader;

public final class EditCloakWebsiteViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
