/*
 * A PropertyTypeReader whose get() ends only by throwing, never returning a value.
 */
package app.android.cloaked.features.search.numbercleanup;

import provider.PropertyTypeReader;

public final class NumberCleanupScreenViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
