/*
 * Implements PropertyTypeReader, but get() always ends in a NullPointerException from throw null
 * instead of returning.
 */
package app.android.cloaked.features.activity.init;

import provider.PropertyTypeReader;

public final class ContactNameInputViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
