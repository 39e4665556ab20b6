/*
 * Implements PropertyTypeReader; get() always throws a NullPointerException instead of returning.
 */
package app.android.cloaked.di.modules;

import provider.PropertyTypeReader;

public final class NetworkModule_ProvideBaseUrlFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
