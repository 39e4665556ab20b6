/*
 * A PropertyTypeReader implementation whose get method never hands back an object to any caller.
 */
package app.android.cloaked.features.home.quicklinks;

import provider.PropertyTypeReader;

public final class QuickLinksViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
