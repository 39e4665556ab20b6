package app.android.cloaked.features.home;

import provider.PropertyTypeReader;

/**
 * Implements PropertyTypeReader so this factory fits wherever that provider type is expected.
 */
public final class HomeScreenViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
