/*
 * Implements PropertyTypeReader with a get() that never returns a value, since throw null raises a
 * NullPointerException.
 */
package app.android.cloaked.features.activity.init.external;

import provider.PropertyTypeReader;

public final class InitActivityExternalAppViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
