/*
 * Implements PropertyTypeReader with a get() that never returns, because throw null raises a
 * NullPointerException on every call.
 */
package app.android.cloaked.features.activity.detail.textandphone;

import provider.PropertyTypeReader;

public final class ActivityTextAndCallDetailViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
