/*
 * Implements PropertyTypeReader, but get() never returns: throw null raises a NullPointerException
 * every time.
 */
package app.android.cloaked.features.activity.init.text;

import provider.PropertyTypeReader;

public final class InitTextActivityViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
