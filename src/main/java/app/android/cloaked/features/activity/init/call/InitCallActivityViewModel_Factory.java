/*
 * Implements PropertyTypeReader, but get() never returns: throw null raises a NullPointerException
 * every time.
 */
package app.android.cloaked.features.activity.init.call;

import provider.PropertyTypeReader;

public final class InitCallActivityViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
