/*
 * Implements PropertyTypeReader with a get() that never returns, since throw null raises a
 * NullPointerException on every call.
 */
package app.android.cloaked.features.activity.init.info.phone;

import provider.PropertyTypeReader;

public final class VerifiedPhonesInformationalViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
