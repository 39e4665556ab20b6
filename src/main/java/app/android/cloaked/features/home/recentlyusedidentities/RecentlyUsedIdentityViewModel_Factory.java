/*
 * A PropertyTypeReader implementation whose get method never hands back an object to any caller
 * that invokes it.
 */
package app.android.cloaked.features.home.recentlyusedidentities;

import provider.PropertyTypeReader;

public final class RecentlyUsedIdentityViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
