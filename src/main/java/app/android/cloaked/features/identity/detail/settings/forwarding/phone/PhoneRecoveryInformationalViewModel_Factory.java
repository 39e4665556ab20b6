/*
 * Factory whose get() returns nothing; each call raises NullPointerException because throw null
 * has no object to throw.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.phone;

import inject.PropertyTypeReader;

public final class PhoneRecoveryInformationalViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
