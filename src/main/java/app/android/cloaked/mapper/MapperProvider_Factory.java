/*
 * Final b_2 implementation whose only member is get(), declared to return Object.
 */
package app.android.cloaked.mapper;

import xb.b_2;

public final class MapperProvider_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
