/*
 * A PropertyTypeReader whose get() ends only by throwing, never returning a value.
 */
package app.android.cloaked.features.profile.birthday;

import provider.PropertyTypeReader;

public final class ProfileBirthdayViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
