/*
 * A PropertyTypeReader whose get() ends only by throwing, never returning a value.
 */
package app.android.cloaked.features.profile.gender;

import provider.PropertyTypeReader;

public final class ProfileGenderViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
