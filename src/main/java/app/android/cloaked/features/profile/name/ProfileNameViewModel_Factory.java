/*
 * A PropertyTypeReader whose get() ends only by throwing, never returning a value.
 */
package app.android.cloaked.features.profile.name;

import provider.PropertyTypeReader;

public final class ProfileNameViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
