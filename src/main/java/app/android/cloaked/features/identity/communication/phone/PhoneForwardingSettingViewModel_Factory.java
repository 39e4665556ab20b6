/*
 * Implements PropertyTypeReader with a get() that never returns a value; each call ends in the
 * throw.
 */
package app.android.cloaked.features.identity.communication.phone;

import inject.PropertyTypeReader;

public final class PhoneForwardingSettingViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
